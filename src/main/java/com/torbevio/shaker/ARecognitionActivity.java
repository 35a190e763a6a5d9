/*
 * Shows the user's current physical activity and its confidence, using Google Play services
 * activity recognition. Each start or stop request records its kind in mRequestType and opens a
 * short-lived GoogleApiClient connection. onConnected then registers or removes updates for a
 * PendingIntent aimed at ActivityRecognitionIntentService, and disconnects again. Results arrive
 * as broadcasts, and a receiver registered only between onResume and onPause writes them into the
 * two text views. mInProgress stops a second request from calling connect while one connection is
 * still pending.
 */
package com.torbevio.shaker;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.torbevio.shaker.services.ActivityRecognitionIntentService;
import com.torbevio.shaker.utils.IntentConstants;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;

public class ARecognitionActivity extends STActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public static final int MILLISECONDS_PER_SECOND = 1000;
    public static final int DETECTION_INTERVAL_SECONDS = 20;
    /**
     * Works out to 1000 * 20 = 20000 milliseconds.
     */
    public static final int DETECTION_INTERVAL_MILLISECONDS = MILLISECONDS_PER_SECOND *
            DETECTION_INTERVAL_SECONDS;

    private static final String TAG = "ARRecognitionActivity";

    private GoogleApiClient mActivityRecognitionClient;
    private PendingIntent mActivityRecognitionPendingIntent;
    /**
     * True from connect until onConnected or onConnectionFailed runs; while it is set, new
     * requests only change mRequestType.
     */
    private boolean mInProgress;
    private REQUEST_TYPE mRequestType;
    private TextView textViewActivityName;
    private TextView textViewConfidence;

    public enum REQUEST_TYPE {START, STOP}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arecognition);

        // getExtras() must be non-null, so the launching intent has to carry at least the sensor
        // name extra.
        String title = getIntent().getExtras().getString(IntentConstants.KEY_SENSOR_NAME);
        setTitle(title);

        setupAdView();

        mActivityRecognitionClient = new GoogleApiClient.Builder(this)
                .addApi(ActivityRecognition.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        Intent intent = new Intent(this, ActivityRecognitionIntentService.class);
        // PendingIntents match by intent and request code, so one created again here after the
        // activity is recreated still refers to the earlier registration.
        mActivityRecognitionPendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mInProgress = false;

        textViewActivityName = findViewById(R.id.textViewActivityName);
        textViewConfidence = findViewById(R.id.textViewConfidence);

        // onResume calls startUpdates again right after this; that second call finds mInProgress
        // set and only rewrites mRequestType to START, so one connection serves both.
        startUpdates();
    }

    public void startUpdates() {
        mRequestType = REQUEST_TYPE.START;
        if (!mInProgress) {
            mInProgress = true;
            mActivityRecognitionClient.connect();
        }
    }

    public void stopUpdates() {
        // Set even when a connection is already pending, because onConnected reads the latest
        // type: a start followed quickly by a stop ends with updates removed.
        mRequestType = REQUEST_TYPE.STOP;
        if (!mInProgress) {
            mInProgress = true;
            if (mActivityRecognitionClient != null) {
                mActivityRecognitionClient.connect();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult cResult) {
        // Clearing the flag lets the next startUpdates or stopUpdates try to connect again; the
        // request that was pending is dropped.
        mInProgress = false;
    }

    @Override
    public void onConnected(Bundle bundle) {
        switch (mRequestType) {
            case START:
                // An interval of 0 asks for updates as often as the service will deliver them.
                ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(mActivityRecognitionClient, 0, mActivityRecognitionPendingIntent);
                break;
            case STOP:
                ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(mActivityRecognitionClient, mActivityRecognitionPendingIntent);
                break;
        }
        // The flag is cleared before disconnecting, so a later request opens a fresh connection.
        mInProgress = false;
        mActivityRecognitionClient.disconnect();
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume re-registers the receiver and requests the updates again.
        stopUpdates();
        unregisterUpdatesReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerUpdatesReceiver();
        startUpdates();
    }

    private void registerUpdatesReceiver() {
        IntentFilter filter = new IntentFilter(IntentConstants.ACTION_ACTIVITY_UPDATES);
        registerReceiver(activityUpdatesReceiver, filter);
    }

    private void unregisterUpdatesReceiver() {
        unregisterReceiver(activityUpdatesReceiver);
    }

    private BroadcastReceiver activityUpdatesReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String activityName = intent.getStringExtra(IntentConstants.KEY_ACTIVITY_NAME);
            // A missing confidence extra shows as "-1%".
            int confidence = intent.getIntExtra(IntentConstants.KEY_ACTIVITY_CONFIDENCE, -1);
            textViewActivityName.setText(activityName);
            textViewConfidence.setText(confidence + "%");
        }
    };
}
