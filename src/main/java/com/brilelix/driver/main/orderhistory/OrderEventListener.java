/*
 * Forwards broadcast results to the fragment. Only the Keys.an action is handled, and its Keys.g
 * extra goes to handleResponse as the server text.
 */
package com.brilelix.driver.main.orderhistory;

import android.os.Bundle;
import android.support.v4.h.Keys;
import com.brilelix.driver.service.ResultCallback;

class OrderEventListener implements ResultCallback {

	final OrderHistoryFragment fragment;

	OrderEventListener(OrderHistoryFragment orderHistoryFragment) {
		fragment = orderHistoryFragment;
	}

	@Override
	public void onResult(String action, final Bundle extras) {
		if (Keys.an.equals(action))
			fragment.handleResponse(extras.getString(Keys.g));
	}
}
