package com.brilelix.driver.main.schedule;

import android.support.v4.view.bh;
import android.view.View;

import android.support.v4.i.s;

class DismissClickListener
implements bh {
    final ScheduleEditFragment panel;

    DismissClickListener(ScheduleEditFragment scheduleEditFragment) {
        this.panel = scheduleEditFragment;
    }

    /**
     * Every click makes the same no-argument call; the clicked view is not inspected.
     */
    @Override
    public void a(View view) {
        s.a();
    }
}
