/*
 * Counts app opens in a private preferences file so that an interstitial is allowed on every third
 * check, after which the count starts over.
 */
package com.torbevio.shaker.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesAds {

	// the number of times an app may be loaded before an interstitial ad may be
	// displayed
	private final static int INTERSTITIAL_SHOW_THRESHOLD = 2;

	private final static String PREFERENCES_ADS = "prefs_ads.xml";
	private final static String COUNT_APP_OPENS = "count_app_opens";

	private SharedPreferences preferences;

	public PreferencesAds(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES_ADS,
				Context.MODE_PRIVATE);
	}

	/**
	 * Each call both reads and advances the stored count. With threshold 2 the count goes 0 to 1
	 * (false), 1 to 2 (false), then 2 to 0 (true), and the cycle repeats. Calling this other than
	 * once per app open shifts the cycle.
	 */
	public boolean shouldShowInterstitial() {
		boolean shouldshow = false;

		int appCount = preferences.getInt(COUNT_APP_OPENS, 0);
		if (appCount >= INTERSTITIAL_SHOW_THRESHOLD) {
			shouldshow = true;
			setAppCount(0);
		} else {
			shouldshow = false;
			setAppCount(appCount + 1);
		}

		return shouldshow;
	}

	private void setAppCount(int count) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(COUNT_APP_OPENS, count);
		// commit writes synchronously, so the next call reads the count just stored.
		editor.commit();
	}

}
