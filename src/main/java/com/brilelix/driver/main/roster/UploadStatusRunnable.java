package com.brilelix.driver.main.roster;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

class UploadStatusRunnable implements Runnable {

	final RosterFragment outer;

	private final boolean success;

	UploadStatusRunnable(final RosterFragment outer, final boolean success) {
		this.outer = outer;
		this.success = success;
	}

	@Override
	public void run() {
		if (success) {
			((Act_Main) outer.activity).showMessage(outer.context.getString(R.string.noti_upload_success));
			// On success the photos are cleared before showPage(4). On failure they are kept,
			// so the user can submit again.
			outer.clearRoster();
			((Act_Main) outer.activity).showPage(4);
		} else {
			((Act_Main) outer.activity).showMessage(outer.context.getString(R.string.noti_upload_fail));
		}
	}
}
