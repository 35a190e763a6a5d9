/*
 * Persists the wall-clock time of the last successful sensor submit in a private preferences file
 * and reports whether more than five days have passed since then.
 */
package com.torbevio.shaker.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class AppPreferences {

	private static final String FILE = "app_prefs";

	private static final String KEY_LAST_SUBMIT = "key_last_submit";

	private SharedPreferences preferences;

	public AppPreferences(Context context) {
		preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public void setSuccessfulSubmit() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(KEY_LAST_SUBMIT, Calendar.getInstance()
				.getTimeInMillis());

		// commit writes synchronously, so the time is stored before the method returns.
		editor.commit();
	}

	public boolean shouldSubmitAgain() {
		Log.d(this.getClass().getName(), "5 days: " + TimeUnit.DAYS.toMillis(5));
		// A missing entry defaults to 0, so the difference is the whole epoch time and the first
		// check returns true.
		long lastTime = preferences.getLong(KEY_LAST_SUBMIT, 0);

		long now = Calendar.getInstance().getTimeInMillis();

		// Five days is 432,000,000 ms, and the comparison is strict, so a gap of exactly that
		// length still returns false.
		return (now - lastTime) > TimeUnit.DAYS.toMillis(5);
	}

}
