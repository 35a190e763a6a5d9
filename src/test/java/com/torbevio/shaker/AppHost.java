package com.torbevio.shaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Arrays;

import sensorapi.SensorApiServer;

/**
 * The host's part (Robolectric as the phone): sensors on the device, the replacement sensor API
 * server, and the app launched from its manifest.
 */
final class AppHost {

    private static SensorApiServer server;

    private AppHost() {
    }

    /** One server for the whole run: ToolsApiAdapter reads its URL once. */
    static synchronized SensorApiServer server() throws IOException {
        if (server == null) {
            server = new SensorApiServer(0);
            System.setProperty("shaker.api.url", server.getUrl());
        }
        return server;
    }

    static Sensor addSensor(int type, String name, String vendor) {
        Sensor sensor = SensorBuilder.newBuilder().setType(type).setName(name).build();
        ReflectionHelpers.setField(sensor, "mVendor", vendor);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(sensor);
        return sensor;
    }

    /**
     * Starts the manifest's launcher activity as the phone's launcher would. The submit task it
     * starts runs to its end inside the launch, so no test's request outlives it.
     */
    static ActivityController<HomeActivity> launch() throws Exception {
        server();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        ActivityController<HomeActivity> controller =
                (ActivityController<HomeActivity>) Robolectric.buildActivity(launcher, intent);
        return controller.setup();
    }

    /** Taps a row of the home list; the intent it started, or null. */
    static Intent tapRow(HomeActivity home, int position) {
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops what started before the tap, such as the permission request
        }
        ListView list = home.findViewById(R.id.listViewSensors);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Starts the screen an intent names, through its whole start. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The text a screen shows in one of its TextViews. */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** What the user answers to the last permission request of a screen. */
    static void answerPermissions(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }
}
