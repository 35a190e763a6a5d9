/*
 * Exercises SensorDetailsActivity through Robolectric's sensor manager. open adds a sensor and
 * starts the screen with its type and name extras, and send delivers an event to the registered
 * listeners. Tests cover reaching the screen from home, two-decimal values and running min and
 * max, units for single-value and step sensors, and listener removal on pause. They also cover the
 * number of refresh threads after a pause and resume, which view each type selects, and the dialog
 * for a sensor type the device lacks.
 */
package com.torbevio.shaker;

import static com.torbevio.shaker.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.LinearLayout;

import com.torbevio.shaker.entity.JungleSensorTypes;
import com.torbevio.shaker.utils.IntentConstants;
import com.torbevio.shaker.views.GenericSensorView;
import com.torbevio.shaker.views.LightSensorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SensorDetailsActivityTest {

    /**
     * Set by open, so that send targets the same sensor that the screen registered for.
     */
    private Sensor sensor;

    /**
     * The sensor is added before the screen starts; the last test skips this step and gets the
     * not-supported dialog.
     */
    private ActivityController<SensorDetailsActivity> open(int type, String name) {
        sensor = AppHost.addSensor(type, name, "Bosch");
        Intent intent = new Intent()
                .putExtra(IntentConstants.KEY_SENSOR_TYPE, type)
                .putExtra(IntentConstants.KEY_SENSOR_NAME, name);
        return AppHost.open(SensorDetailsActivity.class, intent);
    }

    private static void send(Activity screen, Sensor sensor, float... values) {
        ShadowSensorManager manager = shadowOf(screen.getSystemService(SensorManager.class));
        manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(values).setTimestamp(1L).build());
    }

    @Test
    public void accelerometerFromHomeShowsPropertiesAndLiveReadings() throws Exception {
        Sensor accelerometer = AppHost.addSensor(Sensor.TYPE_ACCELEROMETER, "Accelerometer", "Bosch");
        // With only the accelerometer on the device, its row is at position 1, after the hardware
        // header at 0.
        Intent intent = AppHost.tapRow(AppHost.launch().get(), 1);
        ActivityController<SensorDetailsActivity> controller = AppHost.open(SensorDetailsActivity.class, intent);
        SensorDetailsActivity screen = controller.get();

        assertEquals("Accelerometer", text(screen, R.id.textViewSensorName));
        assertEquals("Bosch", text(screen, R.id.textViewVendor));
        send(screen, accelerometer, 1f, 2f, 3f);
        assertEquals("1.00", text(screen, R.id.textViewValue1));
        assertEquals("2.00", text(screen, R.id.textViewValue2));
        assertEquals("3.00", text(screen, R.id.textViewValue3));
        // After one event, each minimum and maximum equals that reading: min1 is 1.00 and max3 is
        // 3.00.
        assertEquals("1.00", text(screen, R.id.textViewMin1));
        assertEquals("3.00", text(screen, R.id.textViewMax3));

        controller.pause();
        // The screen must unregister itself from the sensor manager when paused.
        assertFalse(shadowOf(screen.getSystemService(SensorManager.class)).hasListener(screen));
    }

    @Test
    public void minAndMaxStartAtTheFirstReadingAndWiden() {
        SensorDetailsActivity screen = open(Sensor.TYPE_GYROSCOPE, "Gyroscope").get();
        send(screen, sensor, 2f, 5f, -3f);
        // Per axis, first reading then second: 2 then 4 gives min 2 and max 4, 5 then 3 gives min
        // 3 and max 5, and -3 then -4 gives min -4 and max -3.
        send(screen, sensor, 4f, 3f, -4f);
        assertEquals("4.00", text(screen, R.id.textViewValue1));
        assertEquals("2.00", text(screen, R.id.textViewMin1));
        assertEquals("4.00", text(screen, R.id.textViewMax1));
        assertEquals("3.00", text(screen, R.id.textViewMin2));
        assertEquals("5.00", text(screen, R.id.textViewMax2));
        assertEquals("-4.00", text(screen, R.id.textViewMin3));
        assertEquals("-3.00", text(screen, R.id.textViewMax3));
    }

    @Test
    public void singleValueSensorShowsItsUnit() {
        SensorDetailsActivity screen = open(Sensor.TYPE_LIGHT, "Light").get();
        send(screen, sensor, 120f);
        // A single value gets two decimals and the lx unit; after the first reading the minimum
        // equals it.
        assertEquals("120.00 lx", text(screen, R.id.textViewValue));
        assertEquals("120.00 lx", text(screen, R.id.textViewMin));
    }

    @Test
    public void stepCounterShowsSteps() {
        SensorDetailsActivity screen = open(Sensor.TYPE_STEP_COUNTER, "Steps").get();
        send(screen, sensor, 1234f);
        // Step counts are shown without decimals.
        assertEquals("1234 steps", text(screen, R.id.textViewValue));
    }

    /** Live refresh threads of the screen's view: anonymous threads that the view created. */
    private static long refreshThreads(Activity screen) {
        // The first child of displayView is the sensor view that the screen picked for the type.
        Object view = ((LinearLayout) screen.findViewById(R.id.displayView)).getChildAt(0);
        // Counts live threads whose class has a this$0 field, the enclosing-instance reference of
        // an inner class, pointing at that view; threads without the field are skipped through the
        // exception.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> {
            try {
                Field outer = thread.getClass().getDeclaredField("this$0");
                outer.setAccessible(true);
                return thread.isAlive() && outer.get(thread) == view;
            } catch (ReflectiveOperationException e) {
                return false;
            }
        }).count();
    }

    @Test
    public void timeSinceEventViewsKeepOneRefreshThreadWhenTheUserReturns() throws Exception {
        // Step detector and significant motion are the two time-since-event views; each pause and
        // resume below starts a new refresh thread.
        ActivityController<SensorDetailsActivity> steps = open(Sensor.TYPE_STEP_DETECTOR, "Step detector");
        ActivityController<SensorDetailsActivity> motion = open(Sensor.TYPE_SIGNIFICANT_MOTION, "Significant motion");
        steps.pause().resume();
        motion.pause().resume();
        // A replaced thread ends when it wakes from its five-second sleep.
        long deadline = System.currentTimeMillis() + 10000;
        // Polls every 100 ms for up to ten seconds until each screen has at most one refresh
        // thread, then asserts exactly one.
        while ((refreshThreads(steps.get()) > 1 || refreshThreads(motion.get()) > 1)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertEquals(1, refreshThreads(steps.get()));
        assertEquals(1, refreshThreads(motion.get()));
    }

    @Test
    public void viewFollowsTheSensorType() {
        LinearLayout other = open(Sensor.TYPE_HEART_RATE, "Heart rate").get().findViewById(R.id.displayView);
        // Heart rate is shown with LightSensorView, and the JungleSensorTypes basic gestures type
        // with GenericSensorView.
        assertTrue(other.getChildAt(0) instanceof LightSensorView);
        LinearLayout qti = open(JungleSensorTypes.COM_QTI_SENSOR_BASIC_GESTURES, "Basic gestures").get().findViewById(R.id.displayView);
        assertTrue(qti.getChildAt(0) instanceof GenericSensorView);
    }

    @Test
    public void missingSensorShowsNotSupportedDialogWhoseOkFinishes() {
        // No pressure sensor was added, so the screen finds none for this type and shows
        // lab_error_sensor_na.
        Intent intent = new Intent()
                .putExtra(IntentConstants.KEY_SENSOR_TYPE, Sensor.TYPE_PRESSURE)
                .putExtra(IntentConstants.KEY_SENSOR_NAME, "Barometer");
        SensorDetailsActivity screen = AppHost.open(SensorDetailsActivity.class, intent).get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.lab_error_sensor_na), shadowOf(dialog).getMessage().toString());
        // OK in showAlertDialog both dismisses the dialog and finishes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
