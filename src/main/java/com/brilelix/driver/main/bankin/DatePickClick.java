/*
 * On a tap, opens a DatePickerDialog preset to Dates.now, passing the same Calendar to
 * DateSetListener to receive the chosen date.
 */
package com.brilelix.driver.main.bankin;

import android.app.DatePickerDialog;
import android.support.v4.i.Dates;
import android.support.v4.view.TapListener;
import android.view.View;

import java.util.Calendar;

class DatePickClick implements TapListener {

	final BankinSubmitFragment owner;

	DatePickClick(BankinSubmitFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onTap(View view) {
		// Checked so that no dialog is attached to an activity that is going away.
		if (!owner.activity.isFinishing()) {
			final Calendar c = Dates.now();
			new DatePickerDialog(owner.activity, new DateSetListener(this, c), c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
					.show();
		}
	}

}
