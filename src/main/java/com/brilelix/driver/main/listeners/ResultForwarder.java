/*
 * Reply callback that hands the reply string unchanged to the fragment's handleUploadResponse.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.f.a.ReplyCallback;

class ResultForwarder implements ReplyCallback {
	final PhotoUploadFragment controller;

	ResultForwarder(PhotoUploadFragment fragment) {
		controller = fragment;
	}

	@Override
	public void onReply(String result) {
		controller.handleUploadResponse(result);
	}
}
