/*
 * Tap handler that sets the fragment's noRecordButton text to the noti_downloading string and then
 * calls the fragment's loadSchedules.
 */
package com.brilelix.driver.main.schedule;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.R;

class DownloadClickListener
        implements TapListener {

    final ScheduleHistoryFragment owner;

    DownloadClickListener(ScheduleHistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTap(View view) {
        owner.noRecordButton.setText(owner.context.getString(R.string.noti_downloading));
        owner.loadSchedules();
    }
}
