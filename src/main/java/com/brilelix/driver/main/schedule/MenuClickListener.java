/*
 * Tap handler that asks the host activity to open its drawer. The cast throws if that activity is
 * not an Act_Main.
 */
package com.brilelix.driver.main.schedule;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class MenuClickListener
        implements TapListener {

    final ScheduleHistoryFragment owner;

    MenuClickListener(ScheduleHistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTap(View view) {
        ((Act_Main) owner.activity).openDrawer();
    }
}
