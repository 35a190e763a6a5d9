package com.torbevio.shaker;

import android.os.Bundle;

/**
 * Settings screen built from its layout. Ads and Up navigation come from STActivity.
 */
public class SettingsActivity extends STActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupAdView();
    }
}
