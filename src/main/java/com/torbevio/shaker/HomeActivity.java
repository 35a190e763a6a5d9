/*
 * Builds the start screen: a list backed by SensorsAdapter, a banner and an interstitial from
 * STActivity, and a menu that opens Help or Settings. onCreate sets the layout before the ad
 * setup, because setupAdView looks up the ad view in the current layout. It then asks for fine
 * location if that is not yet granted, and starts SubmitSensorsTask. A granted answer reloads the
 * adapter, which adds the location rows. A tap picks the details screen by the class of the row's
 * item.
 */
package com.torbevio.shaker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torbevio.shaker.adapters.SensorsAdapter;
import com.torbevio.shaker.entity.LocationSensor;
import com.torbevio.shaker.entity.MiscSensor;
import com.torbevio.shaker.tasks.SubmitSensorsTask;
import com.torbevio.shaker.utils.IntentConstants;

/**
 * The start screen: every sensor in three sections. A row opens its details screen; the options
 * menu opens Help and Settings.
 */
public class HomeActivity extends STActivity implements AdapterView.OnItemClickListener {

    /**
     * Only a result carrying this code reloads the list; results with any other code pass through
     * to the superclass and nothing else.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 102;

    /**
     * Kept as a field so the permission callback can reload the same adapter that the list shows.
     */
    private SensorsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setupAdView();
        enableInterstitialAd();

        adapter = new SensorsAdapter(this);
        ListView listView = findViewById(R.id.listViewSensors);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The adapter skips the gps, network and passive providers until this is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }

        // Started on each onCreate, recreation included, without waiting for the permission
        // answer.
        new SubmitSensorsTask(this).execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, leaves the list unchanged,
        // and so does a denial.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            adapter.reload();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header positions give an item that matches none of the three classes below;
        // HomeActivityTest sees null at each header.
        Object item = adapter.getItem(position);
        Intent intent;
        if (item instanceof Sensor) {
            intent = new Intent(this, SensorDetailsActivity.class);
            intent.putExtra(IntentConstants.KEY_SENSOR_TYPE, ((Sensor) item).getType());
            intent.putExtra(IntentConstants.KEY_SENSOR_NAME, ((Sensor) item).getName());
        } else if (item instanceof LocationSensor) {
            intent = new Intent(this, LocationDetailsActivity.class);
            // For a location row, KEY_SENSOR_TYPE carries the provider's Criteria accuracy rather
            // than a sensor type.
            intent.putExtra(IntentConstants.KEY_SENSOR_TYPE, ((LocationSensor) item).getAccuracy());
            intent.putExtra(IntentConstants.KEY_SENSOR_NAME, ((LocationSensor) item).getName());
        } else if (item instanceof MiscSensor) {
            intent = new Intent(this, ARecognitionActivity.class);
            intent.putExtra(IntentConstants.KEY_SENSOR_TYPE, ((MiscSensor) item).getType());
            // Both extras hold the type string, so the next screen's name extra equals the row's
            // label.
            intent.putExtra(IntentConstants.KEY_SENSOR_NAME, ((MiscSensor) item).getType());
        } else {
            // Header rows open nothing.
            return;
        }
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_help:
                startActivity(new Intent(this, HelpActivity.class));
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
