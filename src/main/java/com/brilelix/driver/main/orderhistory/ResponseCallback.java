package com.brilelix.driver.main.orderhistory;

/**
 * Hands the reply to handleResponse, the same path the broadcast takes.
 */
class ResponseCallback implements android.support.v4.f.a.f {

	final OrderHistoryFragment fragment;

	ResponseCallback(final OrderHistoryFragment orderHistoryFragment) {
		fragment = orderHistoryFragment;
	}

	@Override
	public void a(final String serverData) {
		fragment.handleResponse(serverData);
	}

}
