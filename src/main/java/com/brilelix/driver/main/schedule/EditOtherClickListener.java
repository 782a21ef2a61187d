package com.brilelix.driver.main.schedule;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class EditOtherClickListener
implements TapListener {
    final ScheduleEditFragment panel;

    EditOtherClickListener(ScheduleEditFragment scheduleEditFragment) {
        this.panel = scheduleEditFragment;
    }

    /**
     * The host must be an Act_Main or the cast throws; 7 goes to showPage unchanged.
     */
    @Override
    public void onTap(View view) {
        ((Act_Main)this.panel.activity).showPage(7);
    }
}
