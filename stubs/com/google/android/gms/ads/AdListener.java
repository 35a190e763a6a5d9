// Stand-in for the ad service (not rebuilt here): what an ad reports back.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
