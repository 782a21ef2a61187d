/*
 * Passes the Friday toggle's checked state to the fragment's setWeekdayFlag with the code "6".
 */
package com.brilelix.driver.main.schedule;

import android.widget.CompoundButton;

class FridayToggleListener
implements CompoundButton.OnCheckedChangeListener {
    final ScheduleEditFragment panel;

    FridayToggleListener(ScheduleEditFragment scheduleEditFragment) {
        this.panel = scheduleEditFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // "6" equals Calendar.FRIDAY, the DAY_OF_WEEK numbering WeekModeListener puts into
        // weekdayFlags.
        this.panel.setWeekdayFlag(isChecked, "6");
    }
}
