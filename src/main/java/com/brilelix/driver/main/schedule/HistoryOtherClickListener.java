package com.brilelix.driver.main.schedule;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Sends page number 7 to the host, which must be Act_Main.
 */
class HistoryOtherClickListener
        implements TapListener {

    final ScheduleHistoryFragment owner;

    HistoryOtherClickListener(ScheduleHistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTap(View view) {
        ((Act_Main) owner.activity).showPage(7);
    }
}
