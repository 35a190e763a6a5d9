/*
 * Checks two behaviours of the base screen class: the Up arrow, shown on every screen but home,
 * which finishes the screen it is on, and the interstitial schedule kept in shared preferences.
 * The first test opens Help from the home menu and presses Up. The second launches the app three
 * times and reads the open counter after each launch.
 */
package com.torbevio.shaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void helpOpensFromHomeMenuWithUpAndUpFinishesIt() throws Exception {
        // Granted beforehand, so home starts no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = AppHost.launch().get();
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_help));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());

        HelpActivity help = AppHost.open(HelpActivity.class, intent).get();
        // STActivity.onCreate turns on DISPLAY_HOME_AS_UP for every screen except HomeActivity.
        assertTrue((help.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(help).clickMenuItem(android.R.id.home);
        // android.R.id.home is handled by STActivity.onOptionsItemSelected, which calls finish.
        assertTrue(help.isFinishing());
    }

    @Test
    public void interstitialIsDueOnEveryThirdOpen() throws Exception {
        SharedPreferences ads = RuntimeEnvironment.getApplication()
                .getSharedPreferences("prefs_ads.xml", Context.MODE_PRIVATE);
        // Each launch calls enableInterstitialAd once; starting from empty preferences, the counts
        // after the three opens are 1, 2 and 0.
        int[] countAfterOpen = {1, 2, 0};
        for (int expected : countAfterOpen) {
            AppHost.launch();
            // Back to 0 only when the interstitial was due on that open.
            assertEquals(expected, ads.getInt("count_app_opens", -1));
        }
    }
}
