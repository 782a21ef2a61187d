package com.brilelix.driver.main.bankin;

import android.support.v4.f.a.ReplyCallback;

/**
 * Passes the response string unchanged to the fragment's loadBankinItems.
 */
class ResponseForwarder implements ReplyCallback {

	final BankinSubmitFragment owner;

	ResponseForwarder(BankinSubmitFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onReply(String response) {
		owner.loadBankinItems(response);
	}

}
