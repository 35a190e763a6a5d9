/*
 * Drives ARecognitionActivity under Robolectric, reaching it the way a user does: launch home, tap
 * the misc row, start the screen from the intent that the tap produced. detect hands a result to
 * the ActivityRecognition API, runs the intent service that this started on the service's own
 * looper, then idles the main looper so the screen gets the broadcast. Tests check the activity
 * name and confidence shown, that an intent without a result sends no broadcast, and that pausing
 * stops updates until the screen resumes.
 */
package com.torbevio.shaker;

import static com.torbevio.shaker.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.torbevio.shaker.services.ActivityRecognitionIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ARecognitionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ARecognitionActivity> controller;
    private ARecognitionActivity screen;
    private boolean paused;

    @Before
    public void openFromHomesMiscRow() throws Exception {
        // No sensors and no location permission: headers at 0, 1 and 2, the misc row at 3.
        Intent intent = AppHost.tapRow(AppHost.launch().get(), 3);
        controller = AppHost.open(ARecognitionActivity.class, intent);
        screen = controller.get();
        // Lets anything the start posted to the main looper run before a test calls detect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void pause() {
        if (!paused) {
            paused = true;
            controller.pause();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Play services detects; the service it starts runs; the main thread delivers the broadcast. */
    private void detect(DetectedActivity... activities) {
        // The asserts expect detect to return true only while the screen has updates requested;
        // after a pause it returns false.
        assertTrue(ActivityRecognition.ActivityRecognitionApi.detect(app,
                new ActivityRecognitionResult(Arrays.asList(activities))));
        // Without running the started service, nothing reaches the screen and its fields keep
        // their old text.
        runStartedService();
    }

    private void runStartedService() {
        // The intent that detect caused to be started; the service is then built from it and run
        // with flags 0 and start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        ActivityRecognitionIntentService service = Robolectric.buildService(ActivityRecognitionIntentService.class, started)
                .create().startCommand(0, 1).get();
        // The service works on its own thread; wait for it, then for the broadcast on the main one.
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsMostProbableActivityAndConfidence() {
        // STILL at 80 is more probable than ON_FOOT at 15, so STILL's label and "80%" are shown.
        detect(new DetectedActivity(DetectedActivity.ON_FOOT, 15), new DetectedActivity(DetectedActivity.STILL, 80));
        assertEquals(screen.getString(R.string.act_still), text(screen, R.id.textViewActivityName));
        assertEquals("80%", text(screen, R.id.textViewConfidence));
    }

    @Test
    public void typeWithoutCaseShowsUnknownWithItsNumber() {
        // Type 7 matches no case in the screen's mapping, so the unknown label is shown with the
        // number in parentheses, giving unknown(7).
        detect(new DetectedActivity(7, 60));
        assertEquals(screen.getString(R.string.act_unknown) + "(7)", text(screen, R.id.textViewActivityName));
    }

    @Test
    public void intentWithoutResultBroadcastsNothing() {
        // A plain intent with no ActivityRecognitionResult in it; the service must then send no
        // broadcast.
        app.startService(new Intent(app, ActivityRecognitionIntentService.class));
        runStartedService();
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void pausingRemovesTheUpdatesAndReturningRequestsThemAgain() {
        // After the pause no updates are registered, so detect returns false.
        pause();
        assertFalse(ActivityRecognition.ActivityRecognitionApi.detect(app,
                new ActivityRecognitionResult(Arrays.asList(new DetectedActivity(DetectedActivity.STILL, 80)))));

        controller.resume();
        // Cleared so that the @After hook pauses the resumed screen again.
        paused = false;
        shadowOf(Looper.getMainLooper()).idle();
        detect(new DetectedActivity(DetectedActivity.STILL, 80));
        assertEquals("80%", text(screen, R.id.textViewConfidence));
    }
}
