/*
 * Starts Crashlytics crash reporting through Fabric once per process, before any activity is
 * created.
 */
package com.torbevio.shaker;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class STApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
    }
}
