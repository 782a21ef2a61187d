package com.brilelix.driver.main.schedule;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Leaves the editor with page number 3, the same exit Confirm uses after saving.
 */
class CancelTouchListener
        implements TapListener {

    final ScheduleEditFragment owner;

    CancelTouchListener(ScheduleEditFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTap(View view) {
        ((Act_Main) owner.activity).showPage(3);
    }
}
