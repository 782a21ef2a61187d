package com.brilelix.driver.main.listeners;

/**
 * Passes each result string unchanged to the fragment's upload response handler.
 */
class ResultForwarder implements android.support.v4.f.a.f {
	final PhotoUploadFragment controller;

	ResultForwarder(PhotoUploadFragment fragment) {
		controller = fragment;
	}

	@Override
	public void a(String result) {
		controller.handleUploadResponse(result);
	}
}
