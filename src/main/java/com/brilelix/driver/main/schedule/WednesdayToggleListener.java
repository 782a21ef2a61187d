/*
 * Passes the Wednesday toggle's checked state to the fragment's setWeekdayFlag with the code "4".
 */
package com.brilelix.driver.main.schedule;

import android.widget.CompoundButton;

class WednesdayToggleListener
implements CompoundButton.OnCheckedChangeListener {
    final ScheduleEditFragment panel;

    WednesdayToggleListener(ScheduleEditFragment scheduleEditFragment) {
        this.panel = scheduleEditFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // "4" equals Calendar.WEDNESDAY, the DAY_OF_WEEK numbering WeekModeListener puts into
        // weekdayFlags.
        this.panel.setWeekdayFlag(isChecked, "4");
    }
}
