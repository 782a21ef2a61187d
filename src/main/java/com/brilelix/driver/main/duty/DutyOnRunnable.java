package com.brilelix.driver.main.duty;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

class DutyOnRunnable implements Runnable {

	final DutyFragment outer;

	private final boolean on;

	DutyOnRunnable(final DutyFragment outer, final boolean on) {
		this.outer = outer;
		this.on = on;
	}

	@Override
	public void run() {
		// on is true when the request succeeded. In that case location is refreshed before
		// submitDutyChange(0, pageSize) runs.
		if (on) {
			((Act_Main) outer.activity).saveSessionToken(outer.context.getString(R.string.duty_on));
			((Act_Main) outer.activity).getLocationHelper().refresh();
			outer.subHeader.setText(outer.context.getString(R.string.duty_location_scaning));
			outer.submitDutyChange(0, outer.pageSize);
		} else {
			((Act_Main) outer.activity).showMessage(outer.context.getString(R.string.alert_duty_fail));
		}
	}
}
