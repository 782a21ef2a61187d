/*
 * Writes the date picked in a date picker dialog into the fragment's end date field, formatted
 * with Dates.DATE.
 */
package com.brilelix.driver.main.schedule;

import android.app.DatePickerDialog;
import android.support.v4.i.Dates;
import android.widget.DatePicker;

import java.util.Calendar;

class EndDateSetListener
implements DatePickerDialog.OnDateSetListener {
    final EndDateTouchListener host;
    private final Calendar calendar;

    EndDateSetListener(EndDateTouchListener endDateTouchListener,Calendar calendar) {
        this.host = endDateTouchListener;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based like Calendar's, so they pass straight through. The
        // calendar is changed in place and keeps its time of day.
        this.calendar.set(year, month, dayOfMonth);
        this.host.owner.endTimeEdit.setText(Dates.format(Dates.DATE, this.calendar.getTime()));
    }
}
