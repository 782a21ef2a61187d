/*
 * Reply callback that hands each reply string unchanged to its fragment's handleSubmitResult, with
 * no parsing or checks.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.f.a.ReplyCallback;

class SubmitResponseForwarder implements ReplyCallback {

	final BankinSubmitFragment owner;

	SubmitResponseForwarder(BankinSubmitFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onReply(String message) {
		owner.handleSubmitResult(message);
	}

}
