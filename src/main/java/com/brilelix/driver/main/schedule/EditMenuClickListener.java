/*
 * Taps on this control open the navigation drawer of the fragment's hosting activity.
 */
package com.brilelix.driver.main.schedule;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class EditMenuClickListener
implements TapListener {
    final ScheduleEditFragment panel;

    EditMenuClickListener(ScheduleEditFragment scheduleEditFragment) {
        this.panel = scheduleEditFragment;
    }

    /**
     * The fragment's host activity must be an Act_Main, or the cast throws before the drawer
     * opens.
     */
    @Override
    public void onTap(View view) {
        ((Act_Main)this.panel.activity).openDrawer();
    }
}
