/*
 * Reply callback passed to sendRequest by loadHistory. It hands the reply string unchanged to
 * owner.handleResponse.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.f.a.ReplyCallback;

class FragmentResponseForwarder implements ReplyCallback {

	final BankinHistoryFragment owner;

	FragmentResponseForwarder(BankinHistoryFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onReply(String response) {
		owner.handleResponse(response);
	}

}
