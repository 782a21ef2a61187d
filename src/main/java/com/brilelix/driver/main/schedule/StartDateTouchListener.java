package com.brilelix.driver.main.schedule;

import android.app.DatePickerDialog;
import android.support.v4.i.d;
import android.support.v4.view.bh;
import android.view.View;

import java.util.Calendar;

class StartDateTouchListener
        implements bh {

    final ScheduleEditFragment owner;

    StartDateTouchListener(ScheduleEditFragment fragment) {
        owner = fragment;
    }

    @Override
    public void a(View view) {
        // Skips the dialog while the activity is finishing, since a window cannot be shown for it.
        if (!owner.b.isFinishing()) {
            Calendar calendar = d.a();
            DatePickerDialog datePickerDialog = new DatePickerDialog(owner.b, new DateSetListener(this, calendar), calendar.get(1), calendar.get(2), calendar.get(5));
            datePickerDialog.show();
        }
    }
}
