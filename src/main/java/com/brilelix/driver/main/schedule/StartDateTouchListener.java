/*
 * Tap handler for the start-date field that opens a DatePickerDialog set to today.
 * StartDateSetListener then writes the picked date into startTimeEdit.
 */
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
        // A finishing activity gets no dialog, so the tap does nothing then.
        if (!owner.activity.isFinishing()) {
            Calendar calendar = Dates.now();
            // The same Calendar goes to StartDateSetListener, which overwrites its date with the
            // picked one before formatting it.
            DatePickerDialog datePickerDialog = new DatePickerDialog(owner.activity, new StartDateSetListener(this, calendar), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }
    }
}
