package com.brilelix.driver.main.listeners;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

/**
 * Calls the static no-argument DeviceUtils.ignore on click without using the fragment.
 */
class ClearTaskListener implements TapListener {
	final PhotoUploadFragment controller;

	ClearTaskListener(PhotoUploadFragment fragment) {
		controller = fragment;
	}

	@Override
	public void onTap(View view) {
		DeviceUtils.ignore();
	}
}
