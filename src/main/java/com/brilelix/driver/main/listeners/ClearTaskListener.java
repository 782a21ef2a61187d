package com.brilelix.driver.main.listeners;

import android.view.View;

/**
 * Calls the static no-argument s.a on click without using the fragment.
 */
class ClearTaskListener implements android.support.v4.view.bh {
	final PhotoUploadFragment controller;

	ClearTaskListener(PhotoUploadFragment fragment) {
		controller = fragment;
	}

	@Override
	public void a(View view) {
		android.support.v4.i.s.a();
	}
}
