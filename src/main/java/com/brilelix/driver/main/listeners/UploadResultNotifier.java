package com.brilelix.driver.main.listeners;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

class UploadResultNotifier implements Runnable {
	private final boolean success;
	final PhotoUploadFragment controller;

	UploadResultNotifier(PhotoUploadFragment fragment, boolean uploadSucceeded) {
		controller = fragment;
		success = uploadSucceeded;
	}

	@Override
	public void run() {
		// On success the message comes first, then photos are cleared, then showPage(7);
		// failure only reports and leaves the photos.
		if (success) {
			((Act_Main) controller.activity).onResult(controller.context.getString(R.string.noti_upload_success));
			controller.clearPhotos();
			((Act_Main) controller.activity).showPage(7);
		} else {
			((Act_Main) controller.activity).onResult(controller.context.getString(R.string.noti_upload_fail));
		}
	}
}
