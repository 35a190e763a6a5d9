package com.torbevio.shaker;

import android.os.Bundle;

/**
 * Static help screen. Up navigation and the banner ad come from STActivity.
 */
public class HelpActivity extends STActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setupAdView();
    }
}
