package com.brilelix.driver.main.bankin;

import android.os.Bundle;

import com.brilelix.driver.service.ResultCallback;

class HistoryEventListener implements ResultCallback {

	final BankinHistoryFragment owner;

	HistoryEventListener(BankinHistoryFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onResult(String action, Bundle data) {
		// Only the action a_2.V is handled. The response is read from the extra a_2.g.
		if (android.support.v4.h.a_2.V.equals(action))
			owner.handleResponse(data.getString(android.support.v4.h.a_2.g));
	}
}
