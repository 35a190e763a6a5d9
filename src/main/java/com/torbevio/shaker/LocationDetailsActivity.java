/*
 * Shows the fixed properties of one location provider and its most recent positions. onCreate
 * looks the provider up by the lowercased name from the launching intent and copies its name and
 * accuracy into a LocationSensor. It then fills the property rows and shows the last known
 * position. onResume subscribes this activity to the provider when a location permission is held,
 * and onPause unsubscribes it. Each fix fills the new-value rows and refreshes the last-known
 * rows; the permission request and its answer feed back into updateLastKnownValues.
 */
package com.torbevio.shaker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import com.torbevio.shaker.entity.LocationSensor;
import com.torbevio.shaker.utils.IntentConstants;

import java.util.Locale;

/** @noinspection MissingPermission*/
public class LocationDetailsActivity extends STActivity implements LocationListener {

    /**
     * Holds only the provider's name and accuracy; the property rows read the provider directly.
     */
    private LocationSensor sensor;
    private LocationManager locationManager;
    private LocationProvider provider;
    private TextView textViewAccuracy;
    private TextView textViewPower;
    private TextView textViewEnabled;
    private TextView textViewHasAltitude;
    private TextView textViewHasBearing;
    private TextView textViewHasSpeed;
    private TextView textViewNewLatitude;
    private TextView textViewNewLongitude;
    private TextView textViewNewAltitude;
    private TextView textViewOldLatitude;
    private TextView textViewOldLongitude;
    private TextView textViewOldAltitude;

    private static final int REQUEST_LOCATION_PERMISSION = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_details);
        setupAdView();

        int sensorType = getIntent().getExtras().getInt(IntentConstants.KEY_SENSOR_TYPE);
        String sensorName = getIntent().getExtras().getString(IntentConstants.KEY_SENSOR_NAME);

        // Provider names are lowercase, so an intent name such as "GPS" becomes "gps", the name
        // LocationManager uses for its GPS provider.
        initSensor(sensorType, sensorName.toLowerCase(Locale.getDefault()));
        reportSensorType("location", sensorType, sensorName);
        initUIElements();
    }

    private void initSensor(int sensorType, String sensorName) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Every property shown and every later update request and last-known read use this
        // provider.
        provider = locationManager.getProvider(sensorName);

        sensor = new LocationSensor();
        sensor.setName(provider.getName());
        sensor.setAccuracy(provider.getAccuracy());
    }

    private void initUIElements() {
        TextView textViewProviderName = findViewById(R.id.textViewProvider);
        // Upper-casing in the default locale applies to the provider name and the label together.
        String sensorTitle = sensor.getName() + " " + getString(R.string.lab_location_provider);
        textViewProviderName.setText(sensorTitle.toUpperCase(Locale.getDefault()));

        textViewEnabled = findViewById(R.id.textViewEnabled);
        // Concatenating with "" turns the boolean into "true" or "false"; onProviderEnabled and
        // onProviderDisabled later overwrite this same text.
        textViewEnabled.setText(locationManager.isProviderEnabled(provider.getName()) + "");

        textViewAccuracy = findViewById(R.id.textViewAccuracy);
        int accuracy = provider.getAccuracy();
        String accuracyString = "NA";
        // Only the two Criteria accuracy constants get a word; any other value stays "NA".
        switch(accuracy) {
            case Criteria.ACCURACY_FINE:
                accuracyString = "Fine";
                break;
            case Criteria.ACCURACY_COARSE:
                accuracyString = "Coarse";
                break;
        }
        textViewAccuracy.setText(accuracyString);

        textViewPower = findViewById(R.id.textViewPower);
        int powerRequirement = provider.getPowerRequirement();
        String power = "NA";
        // The three Criteria power levels map to Low, Medium and High; any other value stays "NA".
        switch(powerRequirement) {
            case Criteria.POWER_LOW:
                power = "Low";
                break;
            case Criteria.POWER_MEDIUM:
                power = "Medium";
                break;
            case Criteria.POWER_HIGH:
                power = "High";
                break;
        }
        textViewPower.setText(power);

        textViewHasAltitude = findViewById(R.id.textViewSupportsAltitude);
        textViewHasAltitude.setText(provider.supportsAltitude() + "");

        textViewHasBearing = findViewById(R.id.textViewSupportsBearing);
        textViewHasBearing.setText(provider.supportsBearing() + "");

        textViewHasSpeed = findViewById(R.id.textViewSupportsSpeed);
        textViewHasSpeed.setText(provider.supportsSpeed() + "");

        textViewNewLatitude = findViewById(R.id.textViewNewLatitudeValue);
        textViewNewLongitude = findViewById(R.id.textViewNewLongitudeValue);
        textViewNewAltitude = findViewById(R.id.textViewNewAltitudeValue);
        textViewOldLatitude = findViewById(R.id.textViewOldLatitudeValue);
        textViewOldLongitude = findViewById(R.id.textViewOldLongitudeValue);
        // These six views must be looked up before updateLastKnownValues runs, because it and the
        // location callbacks write into them.
        textViewOldAltitude = findViewById(R.id.textViewOldAltitudeValue);

        setTitle(R.string.lab_location_sensor);

        // On first launch without permission this asks for it instead of showing values.
        updateLastKnownValues();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array is a cancelled request, neither granted nor denied;
        // answering it by asking again could recurse forever.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0) {
            // A single denied entry is enough to count the whole request as refused.
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }

            if (!allGranted) {
                // The dialog's OK button finishes the activity, so a refusal closes this screen.
                showAlertDialog(R.string.lab_alert, R.string.lab_permissions_not_granted);
            } else {
                updateLastKnownValues();
            }
        }
    }

    private void updateLastKnownValues() {
        // Either permission is enough to read locations; the request is made only when both are
        // missing, and it asks for both at once.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            ActivityCompat.requestPermissions(this, permissions, REQUEST_LOCATION_PERMISSION);
        } else {
            Location location = locationManager.getLastKnownLocation(provider.getName());
            // With no cached fix, the previous-value rows keep whatever they showed before.
            if (location != null) {
                textViewOldLatitude.setText(getFormattedDecimal(location.getLatitude()));
                textViewOldLongitude.setText(getFormattedDecimal(location.getLongitude()));
                textViewOldAltitude.setText(getFormattedDecimal(location.getAltitude()));
            }
        }
    }

    /**
     * A null fix leaves the new-value rows unchanged, but the last-known rows are still refreshed
     * below.
     */
    private void updateCurrentValues(Location location) {
        if (location != null) {
            textViewNewLatitude.setText(getFormattedDecimal(location.getLatitude()));
            textViewNewLongitude.setText(getFormattedDecimal(location.getLongitude()));
            textViewNewAltitude.setText(getFormattedDecimal(location.getAltitude()));
        }
        // Refreshes the previous-value rows from the provider's cached location after every fix.
        updateLastKnownValues();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without permission there is nothing to listen to. onCreate has already asked for it, and
        // a denial is not asked again when the closing permission dialog resumes this screen.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Asks for fixes with a minimum time of 1000 ms and a minimum distance of 1000 metres
            // between them; they arrive in onLocationChanged.
            locationManager.requestLocationUpdates(provider.getName(), 1000, 1000, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops fixes while the screen is hidden; onResume subscribes again.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        updateCurrentValues(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        // Only the provider chosen in onResume is subscribed, so the provider argument needs no
        // check.
        textViewEnabled.setText("true");
    }

    @Override
    public void onProviderDisabled(String provider) {
        textViewEnabled.setText("false");
    }

    private String getFormattedDecimal(double value) {
        // Four decimals in the default locale: 52.520008 becomes "52.5200", or "52,5200" where a
        // comma is the decimal separator.
        return String.format(Locale.getDefault(), "%.4f", value);
    }
}
