package com.brilelix.driver.main.listeners;

import android.view.View;

/**
 * Clears the fragment's photos on click; the clicked view is ignored.
 */
class SecondaryActionListener implements android.support.v4.view.bh {
	final PhotoUploadFragment controller;

	SecondaryActionListener(PhotoUploadFragment fragment) {
		controller = fragment;
	}

	@Override
	public void a(View view) {
		controller.clearPhotos();
	}
}
