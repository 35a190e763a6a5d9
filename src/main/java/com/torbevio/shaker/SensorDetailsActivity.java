/*
 * Shows one hardware sensor's fixed properties and streams its readings into a live view chosen by
 * sensor type. onCreate finds the sensor by type and exact name from the launching intent; if none
 * matches, an error dialog closes the screen. Otherwise initUIElements fills the property rows and
 * adds a SensorDisplayView subclass to the layout. Between onResume and onPause the activity
 * listens to the sensor and arms a trigger listener, and both push readings into that view.
 * displayView stays null when no sensor was found, and the lifecycle methods then do nothing.
 */
package com.torbevio.shaker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.shaker.entity.JungleSensorTypes;
import com.torbevio.shaker.utils.IntentConstants;
import com.torbevio.shaker.views.AccelerationSensorView;
import com.torbevio.shaker.views.GameRotationVectorSensorView;
import com.torbevio.shaker.views.GenericSensorView;
import com.torbevio.shaker.views.GyroscopeSensorView;
import com.torbevio.shaker.views.LightSensorView;
import com.torbevio.shaker.views.LinearAccelerationSensorView;
import com.torbevio.shaker.views.MagneticFieldSensorView;
import com.torbevio.shaker.views.OrientationSensorView;
import com.torbevio.shaker.views.PressureSensorView;
import com.torbevio.shaker.views.ProximitySensorView;
import com.torbevio.shaker.views.RLHumiditySensorView;
import com.torbevio.shaker.views.RotationVectorSensorView;
import com.torbevio.shaker.views.SensorDisplayView;
import com.torbevio.shaker.views.SignificantMotionSensorView;
import com.torbevio.shaker.views.StepCounterSensorView;
import com.torbevio.shaker.views.StepDetectorSensorView;
import com.torbevio.shaker.views.TemperatureSensorView;
import com.torbevio.shaker.views.ThreeAxesView;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class SensorDetailsActivity extends STActivity implements SensorEventListener {

    private SensorManager sManager;
    private Sensor sensor;
    /**
     * Created once in initUIElements and attached to the displayView layout; every callback below
     * writes into it.
     */
    private SensorDisplayView displayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_details);

        int sensorType = getIntent().getExtras().getInt(IntentConstants.KEY_SENSOR_TYPE);
        String sensorName = getIntent().getExtras().getString(IntentConstants.KEY_SENSOR_NAME);

        //Initialize sensor objects and UI elements
        initSensor(sensorType, sensorName);
        reportSensorType("hardware", sensorType, sensorName);
        if (sensor != null) {
            setTitle(sensor.getName());
            initUIElements();
        } else {
            showNotSupportedDialog(sensorType);
        }
        // Runs in both branches and after setContentView, so the banner is set up even behind the
        // error dialog.
        setupAdView();
    }

    @SuppressLint("NewApi")
    private void initUIElements() {
        TextView textViewSensorName = findViewById(R.id.textViewSensorName);
        textViewSensorName.setText(sensor.getName());

        TextView textViewVendor = findViewById(R.id.textViewVendor);
        textViewVendor.setText(sensor.getVendor());

        TextView textViewVersion = findViewById(R.id.textViewVersion);
        // Numeric properties use Java's default number-to-string conversion; for example, a power
        // of 0.5f milliamps shows as "0.5".
        textViewVersion.setText(sensor.getVersion() + "");

        TextView textViewPower = findViewById(R.id.textViewPower);
        textViewPower.setText(sensor.getPower() + "");

        TextView textViewResolution = findViewById(R.id.textViewResolution);
        textViewResolution.setText(sensor.getResolution() + "");

        TextView textViewMaxRange = findViewById(R.id.textViewMaxRange);
        textViewMaxRange.setText(sensor.getMaximumRange() + "");

        TextView textViewMinDelay = findViewById(R.id.textViewMinDelay);
        // getMinDelay exists only from Gingerbread on, so older devices show NA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            textViewMinDelay.setText(sensor.getMinDelay() + "");
        } else {
            textViewMinDelay.setText("NA");
        }

        LinearLayout displayViewLayout = findViewById(R.id.displayView);

        int sensorType = sensor.getType();
        // Related types share one view: both gyroscope types, both magnetic field types, both
        // rotation vectors, and gravity together with the tilt type.
        switch(sensorType) {
            case Sensor.TYPE_ACCELEROMETER:
                displayView = new AccelerationSensorView(this);
                break;
            case Sensor.TYPE_LINEAR_ACCELERATION:
                displayView = new LinearAccelerationSensorView(this);
                break;
            case Sensor.TYPE_AMBIENT_TEMPERATURE:
                displayView = new TemperatureSensorView(this);
                break;
            case Sensor.TYPE_GYROSCOPE:
            case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
                displayView = new GyroscopeSensorView(this);
                break;
            case Sensor.TYPE_GRAVITY:
            case JungleSensorTypes.COM_QTI_SENSOR_TILT:
                displayView = new ThreeAxesView(this);
                break;
            case Sensor.TYPE_ORIENTATION:
                displayView = new OrientationSensorView(this);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
            case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
                displayView = new MagneticFieldSensorView(this);
                break;
            case Sensor.TYPE_LIGHT:
                displayView = new LightSensorView(this);
                break;
            case Sensor.TYPE_PROXIMITY:
                displayView = new ProximitySensorView(this);
                break;
            case Sensor.TYPE_PRESSURE:
                displayView = new PressureSensorView(this);
                break;
            case Sensor.TYPE_RELATIVE_HUMIDITY:
                displayView = new RLHumiditySensorView(this);
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
            case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:
                displayView = new RotationVectorSensorView(this);
                break;
            case Sensor.TYPE_GAME_ROTATION_VECTOR:
                displayView = new GameRotationVectorSensorView(this);
                break;
            case Sensor.TYPE_STEP_COUNTER:
                displayView = new StepCounterSensorView(this);
                break;
            case Sensor.TYPE_STEP_DETECTOR:
                displayView = new StepDetectorSensorView(this);
                break;
            case Sensor.TYPE_SIGNIFICANT_MOTION:
                displayView = new SignificantMotionSensorView(this);
                break;
            // These JungleSensorTypes constants all share GenericSensorView.
            case JungleSensorTypes.COM_QTI_SENSOR_BASIC_GESTURES:
            case JungleSensorTypes.COM_QTI_SENSOR_TAP:
            case JungleSensorTypes.COM_QTI_SENSOR_FACING:
            case JungleSensorTypes.COM_QTI_SENSOR_AMD:
            case JungleSensorTypes.COM_QTI_SENSOR_RMD:
            case JungleSensorTypes.COM_QTI_SENSOR_VMD:
            case JungleSensorTypes.COM_QTI_SENSOR_PEDOMETER:
            case JungleSensorTypes.COM_QTI_SENSOR_PAM:
                displayView = new GenericSensorView(this);
                break;
            default:
                // Any type not listed above falls back to the light view.
                displayView = new LightSensorView(this);
                break;
        }

        displayViewLayout.addView(displayView);
    }

    private void initSensor(int sensorType, String sensorName) {
        sManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Several sensors can share a type, so the name picks one; the first exact, case-sensitive
        // match wins, and a miss leaves sensor null.
        List<Sensor> sensors = sManager.getSensorList(sensorType);
        for (Sensor sensor : sensors) {
            String name = sensor.getName();
            if (name.equals(sensorName)) {
                this.sensor = sensor;
                break;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(getClass().getName(), "Sensor Changed Event(Timestamp): " + event.timestamp);
        Log.i(getClass().getName(), "Sensor Changed Event(Accuracy): " + event.accuracy);
        // Switches on the field rather than event.sensor; only this one sensor is registered, so
        // the two agree.
        switch(sensor.getType()) {
            case Sensor.TYPE_AMBIENT_TEMPERATURE:
            case Sensor.TYPE_LIGHT:
            case Sensor.TYPE_PRESSURE:
            case Sensor.TYPE_PROXIMITY:
            case Sensor.TYPE_RELATIVE_HUMIDITY:
                // Single-value sensors also get their first reading on its own, for example
                // values[0] of a light event in lux.
                displayView.updateValue(event.values[0]);
                break;
            case Sensor.TYPE_SIGNIFICANT_MOTION:
            case Sensor.TYPE_STEP_DETECTOR:
                displayView.updateValues(event.values);
                // For these event-only sensors, the nanosecond event timestamp is passed in as the
                // value.
                displayView.updateValue(event.timestamp);
                break;
            case Sensor.TYPE_STEP_COUNTER:
                // Falls through into default, which only breaks.
                displayView.updateValue(event.values[0]);
            default:
                break;
        }

        // These four updates run for every event, whatever the sensor type.
        displayView.updateAccuracy(event.accuracy);
        displayView.updateSensor(event.sensor);
        displayView.updateTimestamp(event.timestamp);
        displayView.updateValues(event.values);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        super.onResume();
        if (displayView != null) {
            displayView.resume();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // A trigger request fires at most once, and onTrigger does not request it again,
                // so each resume sees at most one trigger.
                sManager.requestTriggerSensor(triggerEventListener, sensor);
            }
            // SENSOR_DELAY_UI is the platform rate meant for on-screen updates.
            sManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (displayView != null) {
            displayView.pause();
            // Removes this listener from every sensor it was registered for.
            sManager.unregisterListener(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // onResume requests the trigger again.
                sManager.cancelTriggerSensor(triggerEventListener, sensor);
            }
        }
    }

    private TriggerEventListener triggerEventListener = new TriggerEventListener() {
        @Override
        public void onTrigger(TriggerEvent event) {
            Log.i(getClass().getName(), "Trigger Event: " + event.timestamp);
            // Trigger events carry no accuracy, so only values, timestamp and sensor are updated
            // here.
            displayView.updateValues(event.values);
            displayView.updateTimestamp(event.timestamp);
            displayView.updateSensor(event.sensor);
        }
    };

    private void showNotSupportedDialog(int sensorType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.lab_error);
        builder.setMessage(R.string.lab_error_sensor_na);
        builder.setPositiveButton(R.string.lab_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishing closes the screen, since there is no matching sensor to show.
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
