/*
 * Tests the location details screen when fine location is granted, when it is denied, and when the
 * provider is switched off. The first test reaches the screen from home's GPS row; the others open
 * it directly with only a GPS name extra. They check the provider's properties and a simulated fix
 * shown with four decimals. They also check that a denial leads to one request only and an alert
 * whose OK finishes the screen, and that disabling GPS turns the enabled field to false.
 */
package com.torbevio.shaker;

import static com.torbevio.shaker.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.torbevio.shaker.utils.IntentConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationDetailsActivityTest {

    /**
     * Carries only the provider name, no type extra; shared by the two tests that open the screen
     * directly.
     */
    private static final Intent GPS = new Intent().putExtra(IntentConstants.KEY_SENSOR_NAME, "GPS");

    @Test
    public void gpsFromHomeShowsPropertiesAndLiveFix() throws Exception {
        HomeActivity home = AppHost.launch().get();
        AppHost.answerPermissions(home, PackageManager.PERMISSION_GRANTED);
        // With no hardware sensors, the hardware header is at 0, the location header at 1 and GPS
        // at 2.
        LocationDetailsActivity screen = AppHost.open(LocationDetailsActivity.class, AppHost.tapRow(home, 2)).get();

        assertEquals("GPS LOCATION PROVIDER", text(screen, R.id.textViewProvider));
        assertEquals("Fine", text(screen, R.id.textViewAccuracy));
        assertEquals("High", text(screen, R.id.textViewPower));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.520008);
        fix.setLongitude(13.404954);
        fix.setAltitude(34.0);
        shadowOf(screen.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // Coordinates show four decimals, rounded: 52.520008 becomes 52.5200 and 13.404954 becomes
        // 13.4050.
        assertEquals("52.5200", text(screen, R.id.textViewNewLatitudeValue));
        assertEquals("13.4050", text(screen, R.id.textViewNewLongitudeValue));
        assertEquals("34.0000", text(screen, R.id.textViewNewAltitudeValue));
        // After a single fix, the old latitude field shows the same value as the new one.
        assertEquals("52.5200", text(screen, R.id.textViewOldLatitudeValue));
    }

    @Test
    public void withoutPermissionItAsksOnceAndDenialShowsAlertWhoseOkFinishes() {
        ActivityController<LocationDetailsActivity> controller = AppHost.open(LocationDetailsActivity.class, GPS);
        LocationDetailsActivity screen = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // A denial grants nothing and passes denied results for every requested permission.
        AppHost.answerPermissions(screen, PackageManager.PERMISSION_DENIED);
        // The permission dialog closing resumes the screen, which must not ask again.
        controller.pause().resume();
        // The same request object proves that the resume made no new request.
        assertSame(request, shadowOf(screen).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.lab_permissions_not_granted), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the click run before the check that the screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void disabledProviderShowsFalse() {
        // Granted before the screen opens, so it starts with the provider and asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationDetailsActivity screen = AppHost.open(LocationDetailsActivity.class, GPS).get();
        assertEquals("true", text(screen, R.id.textViewEnabled));
        shadowOf(screen.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Delivers the provider change to the screen before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("false", text(screen, R.id.textViewEnabled));
    }
}
