/*
 * Turns activity-recognition result intents from Google Play services into app broadcasts. The
 * most probable detected activity is taken from the result, its type code is mapped to a localized
 * label, and the label and confidence are sent under ACTION_ACTIVITY_UPDATES. As an IntentService,
 * onHandleIntent runs on a worker thread and handles queued intents one at a time.
 */
package com.torbevio.shaker.services;

import android.app.IntentService;
import android.content.Intent;

import com.torbevio.shaker.R;
import com.torbevio.shaker.utils.IntentConstants;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

public class ActivityRecognitionIntentService extends IntentService {

	@SuppressWarnings("unused")
	private static final String TAG = "ActivityRecognitionIntentService";

	/**
	 * The name given to super names the IntentService worker thread.
	 */
	public ActivityRecognitionIntentService() {
		super("Activity Recognition Service");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Intents that carry no recognition result are dropped, and nothing is broadcast for them.
		if (ActivityRecognitionResult.hasResult(intent)) {
			ActivityRecognitionResult result = ActivityRecognitionResult
					.extractResult(intent);
			DetectedActivity detectedActivity = result.getMostProbableActivity();

			int confidence = detectedActivity.getConfidence();
			int activityType = detectedActivity.getType();
			String activityName = getNameFromType(activityType);

			showUpdates(activityName, confidence);
		}
	}

	/**
	 * The broadcast is implicit, so any receiver registered for the action gets the label and the
	 * confidence, which DetectedActivity gives as 0 to 100.
	 */
	private void showUpdates(String activityName, int confidence) {
		Intent intent = new Intent(IntentConstants.ACTION_ACTIVITY_UPDATES);
		intent.putExtra(IntentConstants.KEY_ACTIVITY_NAME, activityName);
		intent.putExtra(IntentConstants.KEY_ACTIVITY_CONFIDENCE, confidence);

		sendBroadcast(intent);
	}

	/**
	 * Codes outside the six listed cases fall to the default, which appends the raw code to the
	 * unknown label, so 42 yields that label followed by "(42)".
	 */
	private String getNameFromType(int activityType) {
		String nameOfActivity;

		switch (activityType) {
		case DetectedActivity.IN_VEHICLE:
			nameOfActivity = getString(R.string.act_in_vehicle);
			break;
		case DetectedActivity.ON_BICYCLE:
			nameOfActivity = getString(R.string.act_on_bicycle);
			break;
		case DetectedActivity.ON_FOOT:
			nameOfActivity = getString(R.string.act_on_foot);
			break;
		case DetectedActivity.STILL:
			nameOfActivity = getString(R.string.act_still);
			break;
		case DetectedActivity.UNKNOWN:
			nameOfActivity = getString(R.string.act_unknown);
			break;
		case DetectedActivity.TILTING:
			nameOfActivity = getString(R.string.act_tilting);
			break;
		default:
			nameOfActivity = getString(R.string.act_unknown) + "("
					+ activityType + ")";
			break;
		}
		return nameOfActivity;
	}

}
