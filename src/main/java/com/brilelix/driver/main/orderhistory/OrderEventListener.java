package com.brilelix.driver.main.orderhistory;

import android.os.Bundle;

import com.brilelix.driver.service.ResultCallback;

/**
 * Only broadcasts with action an are handled; their payload under key g goes to handleResponse.
 */
class OrderEventListener implements ResultCallback {

	final OrderHistoryFragment fragment;

	OrderEventListener(OrderHistoryFragment orderHistoryFragment) {
		fragment = orderHistoryFragment;
	}

	@Override
	public void onResult(String action, final Bundle extras) {
		if (android.support.v4.h.a_2.an.equals(action))
			fragment.handleResponse(extras.getString(android.support.v4.h.a_2.g));
	}
}
