package com.brilelix.driver.main.schedule;

import android.app.DatePickerDialog;
import android.support.v4.i.Dates;
import android.support.v4.view.TapListener;
import android.view.View;

import java.util.Calendar;

class StartDateTouchListener
        implements TapListener {

    final ScheduleEditFragment owner;

    StartDateTouchListener(ScheduleEditFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTap(View view) {
        // Skips the dialog while the activity is finishing, since a window cannot be shown for it.
        if (!owner.activity.isFinishing()) {
            Calendar calendar = Dates.now();
            DatePickerDialog datePickerDialog = new DatePickerDialog(owner.activity, new DateSetListener(this, calendar), calendar.get(1), calendar.get(2), calendar.get(5));
            datePickerDialog.show();
        }
    }
}
