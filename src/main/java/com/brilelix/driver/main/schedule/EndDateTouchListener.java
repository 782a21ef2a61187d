package com.brilelix.driver.main.schedule;

import android.app.DatePickerDialog;
import android.support.v4.i.d;
import android.support.v4.view.bh;
import android.view.View;

import java.util.Calendar;

class EndDateTouchListener
        implements bh {

    final ScheduleEditFragment owner;

    EndDateTouchListener(ScheduleEditFragment fragment) {
        owner = fragment;
    }

    @Override
    public void a(View view) {
        if (!owner.b.isFinishing()) {
            Calendar calendar = d.a();
            calendar.setTime(d.a().getTime());
            // Defaults one month ahead: December goes on to January of the next year, and a day
            // past the end of the next month becomes its last day.
            calendar.add(2, 1);
            DatePickerDialog datePickerDialog = new DatePickerDialog(owner.b, new DateSetListener2(this, calendar), calendar.get(1), calendar.get(2), calendar.get(5));
            datePickerDialog.show();
        }
    }
}
