/*
 * Asks Google Play services, through GooglePlayServicesUtil and the given Context, whether it is
 * installed and usable on the device.
 */
package com.torbevio.shaker.adapters;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GoogleUtils {

    private Context context;

    public GoogleUtils(Context context) {
        this.context = context;
    }

    public boolean isActivityRecognitionAvailable() {
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.context);
        // Any status other than SUCCESS, such as missing or outdated services, counts as
        // unavailable.
        return result == ConnectionResult.SUCCESS;
    }
}
