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
            // Defaults one month ahead. Month 11 plus 1 becomes 12, which a lenient Calendar turns
            // into January of the next year.
            calendar.set(2, 1 + calendar.get(2));
            DatePickerDialog datePickerDialog = new DatePickerDialog(owner.b, new DateSetListener2(this, calendar), calendar.get(1), calendar.get(2), calendar.get(5));
            datePickerDialog.show();
        }
    }
}
