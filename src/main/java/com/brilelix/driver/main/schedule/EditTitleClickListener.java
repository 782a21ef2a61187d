/*
 * Tap handler that hands every tap to DeviceUtils.ignore() and changes neither the fragment nor
 * the tapped view.
 */
package com.brilelix.driver.main.schedule;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

class EditTitleClickListener
implements TapListener {
    final ScheduleEditFragment panel;

    EditTitleClickListener(ScheduleEditFragment scheduleEditFragment) {
        this.panel = scheduleEditFragment;
    }

    @Override
    public void onTap(View view) {
        DeviceUtils.ignore();
    }
}
