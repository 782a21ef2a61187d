/*
 * Reply callback for the waiting-records request; it passes the reply text straight to
 * onWaitingResponse.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.f.a.ReplyCallback;

class WaitingResponseCallback implements ReplyCallback {
	final BankinFragment fragment;
	
	WaitingResponseCallback(BankinFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReply(String message) {
		this.fragment.onWaitingResponse(message);				
	}
}
