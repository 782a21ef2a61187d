package com.brilelix.driver.main.schedule;

import android.app.DatePickerDialog;
import android.support.v4.i.Dates;
import android.widget.DatePicker;

import java.util.Calendar;

class StartDateSetListener
        implements android.app.DatePickerDialog.OnDateSetListener {

    final StartDateTouchListener owner;
    private final Calendar calendar;

    StartDateSetListener(StartDateTouchListener touchListener, Calendar selected) {
        owner = touchListener;
        calendar = selected;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Only year, month and day change, and the time of day is kept. month is 0-based, as
        // DatePicker gives it.
        calendar.set(year, month, day);
        // Written in the format Confirm parses back, so both sides must use the same Dates.DATE pattern.
        owner.owner.startTimeEdit.setText(Dates.format(Dates.DATE, calendar.getTime()));
    }
}
