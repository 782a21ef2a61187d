/*
 * Applies the outcome of a duty-off request to the activity and the duty fragment's views. On
 * success it stores the duty_off string as the session token, refreshes location and shows the
 * scanning text. It may then request user info, and it finally submits the duty change again. On
 * failure it only shows the duty-fail alert.
 */
package com.brilelix.driver.main.duty;

import android.support.v4.a.a.Prefs;
import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

class DutyOffRunnable implements Runnable {

	final DutyFragment outer;

	private final boolean succeeded;

	DutyOffRunnable(final DutyFragment outer, final boolean succeeded) {
		this.outer = outer;
		this.succeeded = succeeded;
	}

	@Override
	public void run() {
		if (succeeded) {
			((Act_Main) outer.activity).saveSessionToken(outer.context.getString(R.string.duty_off));
			((Act_Main) outer.activity).getLocationHelper().refresh();
			outer.subHeader
					.setText(outer.context.getString(R.string.duty_location_scaning));
			// User info is requested only when the stored flag read here is false and the activity
			// has no driver ids, either null or empty. The inner Prefs.get call supplies the store
			// name for the outer read.
			if (!Prefs.get(
					outer.activity,
					Prefs.get(outer.activity, "rUQu4uth",
							"SharedPreference"), "jA6rusPA",
					false)
					&& ((((Act_Main) outer.activity).driverIds == null)
					|| ((Act_Main) outer.activity).driverIds.isEmpty())) {
				((Act_Main) outer.activity).requestUserInfo();
			}
			// This runs after the user-info check, whichever way that check went.
			outer.submitDutyChange(0, outer.pageSize);
		} else {
			((Act_Main) outer.activity).showMessage(outer.context.getString(R.string.alert_duty_fail));
		}
	}
}
