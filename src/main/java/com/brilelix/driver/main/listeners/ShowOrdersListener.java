package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Calls showPage(7) on click, the same call made after a successful upload.
 */
class ShowOrdersListener implements TapListener {
	final PhotoUploadFragment controller;

	ShowOrdersListener(PhotoUploadFragment fragment) {
		controller = fragment;
	}

	@Override
	public void onTap(View view) {
		((Act_Main) controller.activity).showPage(7);
	}
}
