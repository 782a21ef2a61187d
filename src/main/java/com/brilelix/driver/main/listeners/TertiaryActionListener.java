package com.brilelix.driver.main.listeners;

import android.view.View;

/**
 * Starts uploading the fragment's photos on click; the clicked view is ignored.
 */
class TertiaryActionListener implements android.support.v4.view.bh {
	final PhotoUploadFragment controller;

	TertiaryActionListener(PhotoUploadFragment fragment) {
		controller = fragment;
	}

	@Override
	public void a(View view) {
		controller.uploadPhotos();
	}
}
