package com.brilelix.driver.main.bankin;

import android.app.DatePickerDialog;
import android.support.v4.view.bh;
import android.view.View;

import java.util.Calendar;

class DatePickClick implements bh {

	final BankinFragment2 owner;

	DatePickClick(BankinFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public void a(View view) {
		// No dialog is shown once the activity is finishing, because it could not be attached to a
		// window.
		if (!owner.b.isFinishing()) {
			final Calendar c = android.support.v4.i.d.a();
			// The same Calendar is passed to the listener, so the picked date is written into it.
			new DatePickerDialog(owner.b, new DateSetListener(this, c), c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
					.show();
		}
	}

}
