/*
 * Tap handler that calls the fragment's uploadPhotos on every tap, with no guard here against
 * repeated taps.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

class UploadPhotosListener implements TapListener {
	final PhotoUploadFragment controller;

	UploadPhotosListener(PhotoUploadFragment fragment) {
		controller = fragment;
	}

	@Override
	public void onTap(View view) {
		controller.uploadPhotos();
	}
}
