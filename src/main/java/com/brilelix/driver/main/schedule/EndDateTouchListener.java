package com.brilelix.driver.main.schedule;

import android.app.DatePickerDialog;
import android.support.v4.i.Dates;
import android.support.v4.view.TapListener;
import android.view.View;

import java.util.Calendar;

class EndDateTouchListener
        implements TapListener {

    final ScheduleEditFragment owner;

    EndDateTouchListener(ScheduleEditFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTap(View view) {
        if (!owner.activity.isFinishing()) {
            Calendar calendar = Dates.now();
            calendar.setTime(Dates.now().getTime());
            // Defaults one month ahead: December goes on to January of the next year, and a day
            // past the end of the next month becomes its last day.
            calendar.add(Calendar.MONTH, 1);
            DatePickerDialog datePickerDialog = new DatePickerDialog(owner.activity, new EndDateSetListener(this, calendar), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }
    }
}
