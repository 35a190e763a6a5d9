/*
 * Runs one app start under Robolectric and prints each step instead of asserting. Three sensors
 * are registered through AppHost and the home activity is launched. Its permission request is
 * answered with a grant, then the sensor list rows and the local sensor API server's submission
 * count are printed. The test fails only when a step throws.
 */
package com.torbevio.shaker;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sensorapi.SensorApiServer;

/**
 * Starts the app in its host (README: the start command): a phone with a few sensors, the user
 * grants location, and the home rows and the sensor submit are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.addSensor(Sensor.TYPE_ACCELEROMETER, "Accelerometer", "Bosch");
        AppHost.addSensor(Sensor.TYPE_GYROSCOPE, "Gyroscope", "Bosch");
        AppHost.addSensor(Sensor.TYPE_LIGHT, "Light", "Sharp");
        SensorApiServer server = AppHost.server();
        System.out.println("sensor API at " + server.getUrl() + SensorApiServer.PATH);

        HomeActivity home = AppHost.launch().get();
        System.out.println("started " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
                + ", then " + home.getLocalClassName());

        // Robolectric records the activity's last requestPermissions call; if launching asked for
        // none, this is null and the test stops with a NullPointerException.
        System.out.println("asked for " + String.join(", ", shadowOf(home).getLastRequestedPermission().requestedPermissions));
        AppHost.answerPermissions(home, PackageManager.PERMISSION_GRANTED);
        System.out.println("location permission granted");

        ListAdapter rows = ((ListView) home.findViewById(R.id.listViewSensors)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // No recycled view and no parent are passed, so each row is asked for as a new view.
            TextView row = (TextView) rows.getView(i, null, null).findViewById(R.id.textViewSensorName);
            // A row whose adapter item is null is printed after "# ", and any other row is
            // indented by four spaces.
            System.out.println((rows.getItem(i) == null ? "# " : "    ") + row.getText());
        }

        // getSubmissions returns a copy of everything this server holds, so the count also
        // includes any submission stored before this start.
        System.out.println(server.getSubmissions().size() + " submission(s) reached the sensor API");
    }
}
