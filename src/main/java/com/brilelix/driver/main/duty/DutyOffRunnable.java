package com.brilelix.driver.main.duty;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

class DutyOffRunnable implements Runnable {

	final DutyFragment outer;

	private final boolean on;

	DutyOffRunnable(final DutyFragment outer, final boolean on) {
		this.outer = outer;
		this.on = on;
	}

	@Override
	public void run() {
		if (on) {
			((Act_Main) outer.b).saveSessionToken(outer.c.getString(R.string.duty_off));
			((Act_Main) outer.b).getLocationHelper().refresh();
			outer.subHeader
					.setText(outer.c.getString(R.string.duty_location_scaning));
			// User info is requested only when the stored flag is false and driverIds is null or
			// empty.
			if (!android.support.v4.a.a.a_2.b(
					outer.b,
					android.support.v4.a.a.a_2.b(outer.b, "rUQu4uth",
							"SharedPreference"), "jA6rusPA",
					false)
					&& ((((Act_Main) outer.b).driverIds == null)
					|| ((Act_Main) outer.b).driverIds.isEmpty())) {
				((Act_Main) outer.b).requestUserInfo();
			}
			// Runs whether or not user info was requested.
			outer.submitDutyChange(0, outer.pageSize);
		} else {
			((Act_Main) outer.b).a(outer.c.getString(R.string.alert_duty_fail));
		}
	}
}
