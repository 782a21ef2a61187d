/*
 * Writes the picked date into owner.timeInput, formatted with Dates.DATE.
 */
package com.brilelix.driver.main.bankin;

import android.app.DatePickerDialog;
import android.support.v4.i.Dates;
import android.widget.DatePicker;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final DatePickClick parent;
	private final Calendar calendar;

	DateSetListener(DatePickClick click, Calendar calendar) {
		parent = click;
		this.calendar = calendar;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePickerDialog gives a zero-based month, the same as Calendar.set, so it is passed
		// unchanged. The time-of-day fields keep their values from Dates.now.
		calendar.set(year, month, day);
		parent.owner.timeInput.setText(Dates.format(
				Dates.DATE, calendar.getTime()));
	}

}
