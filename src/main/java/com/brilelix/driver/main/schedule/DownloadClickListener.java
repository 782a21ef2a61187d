package com.brilelix.driver.main.schedule;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.R;

/**
 * Shows the downloading notice, then reloads the schedules.
 */
class DownloadClickListener
        implements bh {

    final ScheduleHistoryFragment owner;

    DownloadClickListener(ScheduleHistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void a(View view) {
        // The label changes before the load starts, so the notice is visible while the load runs.
        owner.noRecordButton.setText(owner.c.getString(R.string.noti_downloading));
        owner.loadSchedules();
    }
}
