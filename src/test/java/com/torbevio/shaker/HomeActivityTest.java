/*
 * Checks the home list and its taps, with an accelerometer and a light sensor placed before
 * launch. The list is laid out in sections: the hardware header, the hardware sensors, the
 * location header, the providers once permission is granted, the misc header and the misc rows.
 * Header rows give null items. Tests cover the order on a fresh start, the intent each kind of row
 * starts, and how a granted location permission, answered through AppHost.answerPermissions,
 * reloads the list and moves every later position.
 */
package com.torbevio.shaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.shaker.entity.LocationSensor;
import com.torbevio.shaker.entity.MiscSensor;
import com.torbevio.shaker.utils.IntentConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;
    private ListAdapter rows;

    @Before
    public void placeSensorsAndStart() throws Exception {
        // Added before launch, so both sensors are present when home first fills its list.
        AppHost.addSensor(Sensor.TYPE_ACCELEROMETER, "Accelerometer", "Bosch");
        AppHost.addSensor(Sensor.TYPE_LIGHT, "Light", "Sharp");
        home = AppHost.launch().get();
        rows = ((ListView) home.findViewById(R.id.listViewSensors)).getAdapter();
    }

    private String text(int position) {
        // Reads the label from the row view that getView builds; header titles and sensor names
        // use the same TextView.
        return ((TextView) rows.getView(position, null, null).findViewById(R.id.textViewSensorName)).getText().toString();
    }

    @Test
    public void appStartsFromManifestAndListsHardwareSensorsThenOtherHeaders() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof STApplication);
        assertEquals(home.getString(R.string.lab_hardware_sensors), text(0));
        assertEquals("Accelerometer", text(1));
        assertEquals("Light", text(2));
        assertEquals(home.getString(R.string.lab_location_sensors), text(3));
        assertEquals(home.getString(R.string.lab_misc_sensors), text(4));
    }

    @Test
    public void tappingHardwareRowOpensItsDetails() {
        Intent intent = AppHost.tapRow(home, 1);
        assertEquals(SensorDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Sensor.TYPE_ACCELEROMETER, intent.getIntExtra(IntentConstants.KEY_SENSOR_TYPE, -1));
        assertEquals("Accelerometer", intent.getStringExtra(IntentConstants.KEY_SENSOR_NAME));
    }

    @Test
    public void providersAppearOnlyAfterPermissionIsGranted() {
        // H=2, L=0: headers at 0, 3 and 4, the misc row at 5.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Six rows: hardware header, two sensors, location header with no providers, misc header
        // and one misc row.
        assertEquals(6, rows.getCount());
        assertTrue(rows.getItem(5) instanceof MiscSensor);

        // Goes through onRequestPermissionsResult, whose reload of the adapter is what changes the
        // count.
        AppHost.answerPermissions(home, PackageManager.PERMISSION_GRANTED);

        // H=2, L=3: headers at 0, 3 and 7; location rows 4 to 6, misc from 8.
        assertEquals(9, rows.getCount());
        assertEquals(home.getString(R.string.lab_location_sensors), text(3));
        assertEquals(home.getString(R.string.lab_misc_sensors), text(7));
        assertNull(rows.getItem(0));
        assertNull(rows.getItem(3));
        assertNull(rows.getItem(7));
        assertEquals("Accelerometer", ((Sensor) rows.getItem(1)).getName());
        assertEquals("Light", ((Sensor) rows.getItem(2)).getName());
        assertEquals("GPS", ((LocationSensor) rows.getItem(4)).getName());
        assertEquals("NETWORK", ((LocationSensor) rows.getItem(6)).getName());
        // The misc row's type is the first entry of the misc_sensors string array.
        assertEquals(home.getResources().getStringArray(R.array.misc_sensors)[0],
                ((MiscSensor) rows.getItem(8)).getType());
    }

    @Test
    public void headerOpensNothingAndLocationAndMiscRowsOpenTheirScreens() {
        // Tapped before the grant: position 0 is the hardware header, so no activity starts and
        // tapRow returns null.
        assertNull(AppHost.tapRow(home, 0));
        AppHost.answerPermissions(home, PackageManager.PERMISSION_GRANTED);

        // After the grant, position 4 is the GPS row, right after the location header at 3.
        Intent location = AppHost.tapRow(home, 4);
        assertEquals(LocationDetailsActivity.class.getName(), location.getComponent().getClassName());
        assertEquals("GPS", location.getStringExtra(IntentConstants.KEY_SENSOR_NAME));

        Intent misc = AppHost.tapRow(home, 8);
        assertEquals(ARecognitionActivity.class.getName(), misc.getComponent().getClassName());
        // onItemClick puts the type in the name extra as well, so the extra equals the row's
        // label.
        assertEquals(text(8), misc.getStringExtra(IntentConstants.KEY_SENSOR_NAME));
    }
}
