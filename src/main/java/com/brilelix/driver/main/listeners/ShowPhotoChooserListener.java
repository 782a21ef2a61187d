/*
 * Tap handler that asks the fragment to show its photo chooser and holds only the fragment
 * reference.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

class ShowPhotoChooserListener implements TapListener {
	final PhotoUploadFragment controller;

	ShowPhotoChooserListener(PhotoUploadFragment fragment) {
		controller = fragment;
	}

	@Override
	public void onTap(View view) {
		controller.showPhotoChooser();
	}
}
