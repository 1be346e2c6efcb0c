/*
 * Serves as the base for the Robolectric tests. Before each test it starts a LocalHost and loads
 * stubs/config.json into a JSONObject that the test may edit. startMain then serves that edited
 * object in place of the file and runs MainActivity until it settles. The host is closed after
 * each test, which frees the port for the next one.
 */
package com.lordatix.megatvlive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;

/** Serves stubs/config.json, changed as a test asks, and starts MainActivity on it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ConfigServed {
    Application app;
    LocalHost host;
    JSONObject config;
    ActivityController<MainActivity> controller;

    @Before
    public void serveConfig() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = new LocalHost();
        config = new JSONObject(new String(Files.readAllBytes(LocalHost.STUBS.resolve("config.json"))));
    }

    @After
    public void stopServing() {
        host.close();
    }

    /**
     * Changes one key of the first Status object; the change reaches the app only through a later
     * startMain or an explicit save.
     */
    void status(String key, Object value) throws JSONException {
        config.getJSONArray("Status").getJSONObject(0).put(key, value);
    }

    /** Starts MainActivity and waits until it has shown a layout or started another screen. */
    MainActivity startMain() {
        // Registers the edited config under /config.json, overriding the stub file on disk.
        host.serve("/config.json", config.toString());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Any of three outcomes ends the wait: the loading view is hidden, the not-live message is
        // shown, or another screen is started; peek leaves that intent queued for nextStarted.
        LocalHost.idleUntil(() -> activity.progressLayout.getVisibility() == View.GONE
                || activity.notLiveLayout.getVisibility() == View.VISIBLE
                || shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    /**
     * Takes the next intent started through the application and removes it from the queue, so each
     * call returns a newer one or null.
     */
    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
