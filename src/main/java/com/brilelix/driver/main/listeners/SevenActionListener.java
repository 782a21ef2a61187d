package com.brilelix.driver.main.listeners;

import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Calls showMessage(7) on click, the same call made after a successful upload.
 */
class SevenActionListener implements android.support.v4.view.bh {
	final PhotoUploadFragment controller;

	SevenActionListener(PhotoUploadFragment fragment) {
		controller = fragment;
	}

	@Override
	public void a(View view) {
		((Act_Main) controller.activity).showMessage(7);
	}
}
