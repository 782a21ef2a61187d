package com.brilelix.driver.main.listeners;

import android.view.View;

/**
 * Opens the photo source chooser on click; the clicked view is ignored.
 */
class PrimaryActionListener implements android.support.v4.view.bh {
	final PhotoUploadFragment controller;

	PrimaryActionListener(PhotoUploadFragment fragment) {
		controller = fragment;
	}

	@Override
	public void a(View view) {
		controller.showPhotoChooser();
	}
}
