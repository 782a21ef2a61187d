package com.brilelix.driver.main.schedule;

import android.support.v4.i.s;
import android.support.v4.view.bh;
import android.view.View;

/**
 * Touch callback that calls s.a() and reads nothing from the fragment.
 */
class RefreshClickListener
        implements bh {

    final ScheduleHistoryFragment owner;

    RefreshClickListener(ScheduleHistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void a(View view) {
        s.a();
    }
}
