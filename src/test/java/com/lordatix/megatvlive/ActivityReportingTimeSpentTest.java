/*
 * Drives InfoActivity through two visible stretches on Robolectric's clock and checks that
 * destroying it logs one analytics event with the summed time.
 */
package com.lordatix.megatvlive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The app's own classes are instrumented, so that System.currentTimeMillis reads Robolectric's clock. */
@Config(instrumentedPackages = "com.lordatix.megatvlive")
public class ActivityReportingTimeSpentTest extends ConfigServed {

    /**
     * Trace: resumed from 0 to 5000 ms counts 5000, the 3000 ms while stopped counts nothing, and
     * resuming again for 2000 ms adds 2000, so destroy reports 7000.
     */
    @Test
    public void destroyReportsSummedResumeToPauseTime() {
        // Analytics is initialised here as MainActivity would do it, since this test never starts
        // MainActivity.
        new Help().initializeFirebase(app);
        ActivityController<InfoActivity> info = Robolectric.buildActivity(InfoActivity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        info.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        info.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        info.pause().stop().destroy();
        assertEquals("activity_time_spent activity_name=InfoActivity time_spent_in_millis=7000",
                MainActivityTest.logged("FirebaseAnalytics"));
    }
}
