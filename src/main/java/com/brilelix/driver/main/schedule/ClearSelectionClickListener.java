package com.brilelix.driver.main.schedule;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Opens the schedule editor with no existing schedule to edit.
 */
class ClearSelectionClickListener
        implements bh {

    final ScheduleHistoryFragment owner;

    ClearSelectionClickListener(ScheduleHistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void a(View view) {
        ((Act_Main) owner.b).notifyCodCheck(null);
    }
}
