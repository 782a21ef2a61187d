/*
 * Passes the reply to a request sent by requestOrders straight into handleResponse, the same path
 * the broadcast listener takes.
 */
package com.brilelix.driver.main.orderhistory;

import android.support.v4.f.a.ReplyCallback;

class ResponseCallback implements ReplyCallback {

	final OrderHistoryFragment fragment;

	ResponseCallback(final OrderHistoryFragment orderHistoryFragment) {
		fragment = orderHistoryFragment;
	}

	@Override
	public void onReply(final String serverData) {
		fragment.handleResponse(serverData);
	}

}
