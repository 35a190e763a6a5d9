/*
 * Checks the sensor submit end to end against the local SensorApiServer. Each test launches the
 * home screen through AppHost. It then compares the server's stored submissions and the
 * last-submit time in shared preferences with the expected outcome. The server's list only grows,
 * so @Before records its size first and every count is asserted relative to it.
 */
package com.torbevio.shaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.os.Build;

import com.google.gson.JsonObject;
import com.torbevio.shaker.api.SubmitSensorsRequest;
import com.torbevio.shaker.api.ToolsApiAdapter;
import com.torbevio.shaker.entity.Device;
import com.torbevio.shaker.entity.HSensor;
import com.torbevio.shaker.tasks.SubmitSensorsTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;

import sensorapi.SensorApiServer;

@RunWith(RobolectricTestRunner.class)
public class SubmitSensorsTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SensorApiServer server;
    /**
     * Submission count taken before each test; assertions read "before + n" where n is the number
     * of submissions that test should add.
     */
    private int before;

    @Before
    public void countSubmissions() throws Exception {
        server = AppHost.server();
        before = server.getSubmissions().size();
    }

    private long lastSubmit() {
        // Gives 0 when the key was never written, which these tests read as no successful submit
        // recorded.
        return app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getLong("key_last_submit", 0);
    }

    private SensorApiServer.Submission last() {
        // Most recent submission; throws IndexOutOfBoundsException when the server holds none.
        return server.getSubmissions().get(server.getSubmissions().size() - 1);
    }

    @Test
    public void homeSendsDeviceAndEverySensorAndRecordsTheTime() throws Exception {
        AppHost.addSensor(Sensor.TYPE_ACCELEROMETER, "Accelerometer", "Bosch");
        AppHost.addSensor(Sensor.TYPE_LIGHT, "Light", "Sharp");
        AppHost.launch();

        // One launch gives one request, not one per sensor; both sensors travel in it, as the size
        // check of 2 below shows.
        assertEquals(before + 1, server.getSubmissions().size());
        assertEquals("YOUR_API_KEY", last().apiKey);
        assertEquals(Build.BRAND, last().device.get("brand").getAsString());
        assertEquals(Build.VERSION.SDK_INT, last().device.get("sdk_int").getAsInt());
        assertEquals(2, last().sensors.size());
        JsonObject accelerometer = last().sensors.get(0);
        assertEquals("Accelerometer", accelerometer.get("name").getAsString());
        // Compared as text, so this passes whether the field arrives as a JSON string or a number.
        assertEquals(String.valueOf(Sensor.TYPE_ACCELEROMETER), accelerometer.get("sensor_type").getAsString());
        assertEquals("CONTINUOUS", accelerometer.get("reporting_mode").getAsString());
        // The vendor arrives with " - 0" after the name given to addSensor, for both sensors.
        assertEquals("Bosch - 0", accelerometer.get("vendor").getAsString());
        assertEquals("Sharp - 0", last().sensors.get(1).get("vendor").getAsString());
        assertTrue(lastSubmit() > 0);
    }

    @Test
    public void secondRunWithinFiveDaysSendsNothing() throws Exception {
        AppHost.addSensor(Sensor.TYPE_ACCELEROMETER, "Accelerometer", "Bosch");
        AppHost.launch();
        // Run right after the launch's own submit, the task must add nothing, so the count stays
        // at before + 1.
        new SubmitSensorsTask(app).execute();
        assertEquals(before + 1, server.getSubmissions().size());
    }

    @Test
    public void rejectedSubmitRecordsNothingSoTheNextOpenRetries() throws Exception {
        try {
            // An empty sensor list fails the server's check, which answers 400 before storing
            // anything.
            ToolsApiAdapter.getInstance().submitSensors(new SubmitSensorsRequest(new Device(), new ArrayList<HSensor>()));
            fail("a submission without sensors was taken");
        } catch (UndeclaredThrowableException e) {
            // ApiErrorHandler hands on the HTTP reason.
            assertEquals("Bad Request", e.getCause().getMessage());
        }
        // No sensors on the phone: the server answers 400.
        AppHost.launch();
        // The launch with no sensors is rejected the same way, so no submit time is saved and the
        // value stays 0.
        assertEquals(0, lastSubmit());

        AppHost.addSensor(Sensor.TYPE_ACCELEROMETER, "Accelerometer", "Bosch");
        AppHost.launch();
        // Only this third request is stored; both earlier ones were answered 400 before the server
        // added anything, so the count rises by exactly one.
        assertEquals(before + 1, server.getSubmissions().size());
        assertTrue(lastSubmit() > 0);
    }
}
