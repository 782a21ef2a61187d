/*
 * Tap handler that asks the host activity to show the schedule editor with a null schedule.
 */
package com.brilelix.driver.main.schedule;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class AddScheduleClickListener
        implements TapListener {

    final ScheduleHistoryFragment owner;

    AddScheduleClickListener(ScheduleHistoryFragment fragment) {
        owner = fragment;
    }

    /**
     * The cast throws ClassCastException if the fragment's activity is not an Act_Main.
     */
    @Override
    public void onTap(View view) {
        ((Act_Main) owner.activity).showScheduleEdit(null);
    }
}
