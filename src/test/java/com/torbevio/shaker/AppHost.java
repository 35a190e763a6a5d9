package com.torbevio.shaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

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

    /** Starts the manifest's launcher activity as the phone's launcher would. */
    static ActivityController<HomeActivity> launch() throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        ActivityController<HomeActivity> controller =
                (ActivityController<HomeActivity>) Robolectric.buildActivity(launcher, intent);
        return controller.setup();
    }
}
