package com.brilelix.driver.main.bankin;

import android.support.v4.f.a.ReplyCallback;

class ErrorForwarder implements ReplyCallback {

	final BankinFragment2 owner;

	ErrorForwarder(BankinFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public void onReply(String message) {
		owner.handleSubmitResult(message);
	}

}
