/*
 * Tap handler that passes each tap to the fragment's clearPhotos and holds nothing but the
 * fragment reference.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

class ClearPhotosListener implements TapListener {
	final PhotoUploadFragment controller;

	ClearPhotosListener(PhotoUploadFragment fragment) {
		controller = fragment;
	}

	@Override
	public void onTap(View view) {
		controller.clearPhotos();
	}
}
