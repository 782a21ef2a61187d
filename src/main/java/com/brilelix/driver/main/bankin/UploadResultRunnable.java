package com.brilelix.driver.main.bankin;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

/**
 * On success this shows a notice, resets the form and then shows page 12. On failure it only
 * shows the failure notice, so the form input is kept.
 */
class UploadResultRunnable implements Runnable {

	final BankinSubmitFragment owner;
	private final boolean success;

	UploadResultRunnable(BankinSubmitFragment fragment, boolean state) {
		owner = fragment;
		success = state;
	}

	@Override
	public void run() {
		if (success) {
			((Act_Main) owner.activity)
					.showMessage(owner.context.getString(R.string.noti_upload_success));
			owner.reset();

			((Act_Main) owner.activity).showPage(12);
		} else
			((Act_Main) owner.activity)
					.showMessage(owner.context.getString(R.string.noti_upload_fail));
	}
}
