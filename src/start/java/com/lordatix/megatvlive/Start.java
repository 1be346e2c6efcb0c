package com.lordatix.megatvlive;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher would, on Robolectric, with the config of stubs/ served from
 * this machine, and prints what the screen shows once the config has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        try (LocalHost host = new LocalHost()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            LocalHost.idleUntil(() -> activity.progressLayout.getVisibility() == View.GONE
                    || activity.notLiveLayout.getVisibility() == View.VISIBLE);
            if (activity.notLiveLayout.getVisibility() == View.VISIBLE) {
                System.out.println("notLiveLayout: " + activity.notLiveMessageTxt.getText());
                return;
            }
            System.out.println("mainLayout: " + activity.recyclerView.getAdapter().getItemCount() + " channels");
            for (int row = 0; row < activity.items.size(); row++) {
                System.out.println("  " + row + ": " + activity.items.get(row).get(2) + " " + activity.items.get(row).get(1));
            }
        }
    }
}
