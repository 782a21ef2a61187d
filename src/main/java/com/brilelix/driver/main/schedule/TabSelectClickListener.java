package com.brilelix.driver.main.schedule;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Sends message code 7 to the host, which must be Act_Main.
 */
class TabSelectClickListener
        implements bh {

    final ScheduleHistoryFragment owner;

    TabSelectClickListener(ScheduleHistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void a(View view) {
        ((Act_Main) owner.b).showMessage(7);
    }
}
