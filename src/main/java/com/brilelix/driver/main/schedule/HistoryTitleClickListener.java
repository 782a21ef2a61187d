package com.brilelix.driver.main.schedule;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

/**
 * Touch callback that calls DeviceUtils.ignore() and reads nothing from the fragment.
 */
class HistoryTitleClickListener
        implements TapListener {

    final ScheduleHistoryFragment owner;

    HistoryTitleClickListener(ScheduleHistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTap(View view) {
        DeviceUtils.ignore();
    }
}
