package com.brilelix.driver.main.schedule;
import android.support.v4.i.Dates;
import android.widget.CompoundButton;

import com.brilelix.driver.R;
import android.support.v4.d.StringUtils;
import java.util.Calendar;

class WeekModeListener
implements CompoundButton.OnCheckedChangeListener {
    final ScheduleEditFragment panel;

    WeekModeListener(ScheduleEditFragment scheduleEditFragment) {
        this.panel = scheduleEditFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking is ignored; only a check switches the active filter.
        if (isChecked) {
            this.panel.dateRadio.setChecked(false);
            this.panel.dateRadio.setTextColor(this.panel.context.getResources().getColor(R.color.blacktransparent));
            this.panel.weekRadio.setTextColor(this.panel.context.getResources().getColor(R.color.white));
            // Both date fields are emptied so no stale range shows beside week mode.
            this.panel.startTimeEdit.setText("");
            this.panel.endTimeEdit.setText("");
            // week mode starts with today's day of the week
            // A weekly schedule being bound keeps its own days.
            if ("".equals(this.panel.weekdayFlags)) this.panel.weekdayFlags = String.valueOf(StringUtils.A) + Integer.toString(Dates.now().get(Calendar.DAY_OF_WEEK)) + StringUtils.B + StringUtils.e;
            // The flags are assigned first, then the weekday boxes follow them.
            this.panel.updateWeekdayChecks();
        }
    }
}
