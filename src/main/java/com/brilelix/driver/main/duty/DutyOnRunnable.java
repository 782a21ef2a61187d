/*
 * Applies the outcome of a duty-on request. On success it stores the duty_on string as the session
 * token and refreshes location and the sub-header. On failure it only shows the duty-fail alert.
 */
package com.brilelix.driver.main.duty;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

class DutyOnRunnable implements Runnable {

	final DutyFragment outer;

	private final boolean succeeded;

	DutyOnRunnable(final DutyFragment outer, final boolean succeeded) {
		this.outer = outer;
		this.succeeded = succeeded;
	}

	@Override
	public void run() {
		// When the request succeeded, location is refreshed before
		// submitDutyChange(0, pageSize) runs.
		if (succeeded) {
			((Act_Main) outer.activity).saveSessionToken(outer.context.getString(R.string.duty_on));
			((Act_Main) outer.activity).getLocationHelper().refresh();
			outer.subHeader.setText(outer.context.getString(R.string.duty_location_scaning));
			// Called with 0 and the fragment's pageSize, the same arguments DutyOffRunnable uses.
			outer.submitDutyChange(0, outer.pageSize);
		} else {
			((Act_Main) outer.activity).showMessage(outer.context.getString(R.string.alert_duty_fail));
		}
	}
}
