// Stand-in for crash reporting (not served by any registry here): keeps the kits it is given
// and reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Fabric {

    private static final List<Kit> kits = new ArrayList<>();

    private Fabric() {
    }

    public static void with(Context context, Kit... given) {
        kits.addAll(Arrays.asList(given));
    }
}
