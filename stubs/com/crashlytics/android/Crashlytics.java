// Stand-in for crash reporting (not served by any registry here): the kit handed to Fabric.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
