// Stand-in for Play services (not served by any registry here): keeps the PendingIntents that
// asked for updates, and detect() plays the phone's part, sending each one with a result.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecognitionApi {

    private final List<PendingIntent> requests = new ArrayList<>();

    public synchronized void requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis,
                                                    PendingIntent callbackIntent) {
        if (!requests.contains(callbackIntent)) {
            requests.add(callbackIntent);
        }
    }

    public synchronized void removeActivityUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
        requests.remove(callbackIntent);
    }

    /**
     * Delivers a detection to every registered PendingIntent; false when none is registered.
     */
    public synchronized boolean detect(Context context, ActivityRecognitionResult result) {
        Intent fillIn = new Intent();
        fillIn.putExtra(ActivityRecognitionResult.EXTRA_RESULT, result);
        for (PendingIntent request : requests) {
            try {
                request.send(context, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                requests.remove(request);
                return false;
            }
        }
        return !requests.isEmpty();
    }
}
