/*
 * Passes the Sunday toggle's checked state to the fragment's setWeekdayFlag, with the constant
 * StringUtils.av as the weekday code.
 */
package com.brilelix.driver.main.schedule;

import android.support.v4.d.StringUtils;
import android.widget.CompoundButton;

class SundayToggleListener
        implements android.widget.CompoundButton.OnCheckedChangeListener {

    final ScheduleEditFragment owner;

    SundayToggleListener(ScheduleEditFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean flag) {
        // The other weekday listeners pass digit literals from "3" to "7" here.
        owner.setWeekdayFlag(flag, StringUtils.av);
    }
}
