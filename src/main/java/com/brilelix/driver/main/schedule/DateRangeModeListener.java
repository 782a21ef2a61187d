package com.brilelix.driver.main.schedule;

import android.support.v4.i.Dates;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brilelix.driver.R;

import java.util.Calendar;

class DateRangeModeListener
implements CompoundButton.OnCheckedChangeListener {
    final ScheduleEditFragment panel;

    DateRangeModeListener(ScheduleEditFragment scheduleEditFragment) {
        this.panel = scheduleEditFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking is ignored; a check clears the week toggle and all seven weekday boxes so no
        // day filter stays selected.
        if (isChecked) {
            this.panel.weekRadio.setChecked(false);
            this.panel.weekRadio.setTextColor(this.panel.context.getResources().getColor(R.color.blacktransparent));
            this.panel.dateRadio.setTextColor(this.panel.context.getResources().getColor(R.color.white));
            ((CheckBox)this.panel.contentView.findViewById(R.id.cboxWeekday1)).setChecked(false);
            ((CheckBox)this.panel.contentView.findViewById(R.id.cboxWeekday2)).setChecked(false);
            ((CheckBox)this.panel.contentView.findViewById(R.id.cboxWeekday3)).setChecked(false);
            ((CheckBox)this.panel.contentView.findViewById(R.id.cboxWeekday4)).setChecked(false);
            ((CheckBox)this.panel.contentView.findViewById(R.id.cboxWeekday5)).setChecked(false);
            ((CheckBox)this.panel.contentView.findViewById(R.id.cboxWeekday6)).setChecked(false);
            ((CheckBox)this.panel.contentView.findViewById(R.id.cboxWeekday7)).setChecked(false);
            // The start defaults to now, formatted the same way as the end date.
            this.panel.startTimeEdit.setText(Dates.format(Dates.DATE, Dates.now().getTime()));
            // default range: today until one month later
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(Dates.now().getTime());
            // set() is lenient: December rolls to January of the next year, and 31 January
            // becomes 3 March (2 March in leap years).
            calendar.set(Calendar.MONTH, 1 + calendar.get(Calendar.MONTH));
            this.panel.endTimeEdit.setText(Dates.format(Dates.DATE, calendar.getTime()));
        }
    }
}
