/*
 * Builds one JSON schedule record from the edit fragment's widgets and fields and passes it to the
 * host's sessionStore.saveCrontab. Start and end each take their hour and minute from a time
 * picker but today's date. The date radio decides the branch: in date-range mode the record
 * carries parsed start and end dates and an empty weekday string, otherwise zero dates and the
 * fragment's weekdayFlags.
 */
package com.brilelix.driver.main.schedule;

import android.support.v4.i.Dates;
import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONObject;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Saves the editor state as a new JSON schedule, then leaves with page number 3.
 */
class ConfirmTouchListener
        implements TapListener {

    final ScheduleEditFragment owner;

    ConfirmTouchListener(ScheduleEditFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTap(View view) {
        // Today's day, month and year are read before the calendar is overwritten.
        // Reading them later would give the picker's date.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Only hour and minute from the picker survive. The next three set calls put today's date
        // back and seconds are zeroed, so a picker at 14:35 on any day becomes 14:35:00 today.
        calendar.setTimeInMillis(owner.startPicker.getDate().getTime());
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.SECOND, 0);
        // The end time gets the same treatment. Nothing forces it after the start, so an earlier
        // end is stored as is.
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(owner.endPicker.getDate().getTime());
        endCalendar.set(Calendar.DAY_OF_MONTH, day);
        endCalendar.set(Calendar.MONTH, month);
        endCalendar.set(Calendar.YEAR, year);
        endCalendar.set(Calendar.SECOND, 0);
        // dateRadio checked selects the date-range record. Otherwise the weekly record built from
        // weekdayFlags is used.
        if (owner.dateRadio.isChecked()) {
            Calendar startDate = Calendar.getInstance();
            // If the start date text does not parse, the exception is swallowed and startDate
            // keeps the current moment.
            try {
                startDate.setTimeInMillis(Dates.parse(Dates.DATE, owner.startTimeEdit.getText().toString()).getTime());
                startDate.set(Calendar.HOUR, 0);
                startDate.set(Calendar.SECOND, 0);
            } catch (ParseException ignored) {
            }
            Calendar endDate = Calendar.getInstance();
            // Same fallback for the end date: unparsable text leaves endDate at the current
            // moment.
            try {
                endDate.setTimeInMillis(Dates.parse(Dates.DATE, owner.endTimeEdit.getText().toString()).getTime());
                endDate.set(Calendar.HOUR, 0);
                endDate.set(Calendar.SECOND, 0);
            } catch (ParseException ignored) {
            }
            JSONObject schedule = new JSONObject();
            // scheduleId is 0 for a schedule started from bindSchedule(null), otherwise the loaded
            // record's id.
            schedule.put("position", Integer.valueOf(owner.scheduleId));
            schedule.put("title", owner.statusLabel);
            schedule.put("count", Integer.valueOf(-1));
            schedule.put("enable", Integer.valueOf(1));
            schedule.put("next_run_date", calendar.getTime().getTime());
            schedule.put("next_run_date2", endCalendar.getTime().getTime());
            schedule.put("start_date", startDate.getTime().getTime());
            schedule.put("end_date", endDate.getTime().getTime());
            // The period literal is identical in both branches, so only the dates and weekday
            // distinguish the two record kinds.
            schedule.put("period", 0x5265c00);
            schedule.put("weekday", "");
            schedule.put("remark", "");
            ((Act_Main) owner.activity).sessionStore.saveCrontab(schedule);
        } else {
            // Weekly record: the same keys as above, but with no date range.
            JSONObject weeklySchedule = new JSONObject();
            weeklySchedule.put("position", Integer.valueOf(owner.scheduleId));
            weeklySchedule.put("title", owner.statusLabel);
            weeklySchedule.put("count", Integer.valueOf(-1));
            weeklySchedule.put("enable", Integer.valueOf(1));
            weeklySchedule.put("next_run_date", calendar.getTime().getTime());
            weeklySchedule.put("next_run_date2", endCalendar.getTime().getTime());
            // These dates are Integer zero, while the other branch stores long milliseconds, so
            // readers of the record must accept either number type.
            weeklySchedule.put("start_date", Integer.valueOf(0));
            weeklySchedule.put("end_date", Integer.valueOf(0));
            weeklySchedule.put("period", 0x5265c00);
            // The token string kept by setWeekdayFlag, one token per checked weekday box.
            weeklySchedule.put("weekday", owner.weekdayFlags);
            weeklySchedule.put("remark", "");
            ((Act_Main) owner.activity).sessionStore.saveCrontab(weeklySchedule);
        }
        ((Act_Main) owner.activity).showPage(3);
    }
}
