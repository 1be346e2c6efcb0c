/*
 * Measures how long an activity stays in the foreground and reports the total to Firebase
 * Analytics when it is destroyed. Each resume opens a Time interval with a start and no end, and
 * each pause closes the newest one. On destroy, the closed intervals are summed and handed to
 * Help.reportOnFirebaseTotalSpentTime under this class's simple name.
 */
package com.lordatix.megatvlive;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ActivityReportingTimeSpent extends AppCompatActivity {
    ArrayList<Time> times;
    Time curTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        times = new ArrayList<>();
        // onResume follows onCreate and opens another interval, so this one is never closed and
        // adds nothing to the total.
        curTimes = new Time(System.currentTimeMillis(), null);
        times.add(curTimes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        curTimes = new Time(System.currentTimeMillis(), null);
        times.add(curTimes);
    }

    @Override
    protected void onPause() {
        if (times != null && times.size() > 0) {
            // Only the newest interval gets an end, since each pause follows the resume that
            // opened it.
            times.get(times.size() - 1).setEnd(System.currentTimeMillis());
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        logActivityDestroyedEvent();
        super.onDestroy();
    }

    protected void logActivityDestroyedEvent() {
        if (times != null && !times.isEmpty()) {
            long totalTime = 0;
            for (Time i : times) {
                // Open intervals are skipped; for example, start 1000 and end 4000 adds 3000 ms.
                if (i.getStart() != null && i.getEnd() != null) {
                    totalTime += i.getEnd() - i.getStart();
                }
            }
            // The report goes through Help's static FirebaseAnalytics field, which
            // Help.initializeFirebase must have set by now.
            Help.reportOnFirebaseTotalSpentTime("activity_time_spent", activityName(), totalTime);
        }
    }

    public String activityName() {
        return this.getClass().getSimpleName();
    }
}
