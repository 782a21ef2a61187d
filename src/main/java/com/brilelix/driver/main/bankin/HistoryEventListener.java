package com.brilelix.driver.main.bankin;

import android.os.Bundle;
import android.support.v4.h.Keys;
import com.brilelix.driver.service.ResultCallback;

class HistoryEventListener implements ResultCallback {

	final BankinHistoryFragment owner;

	HistoryEventListener(BankinHistoryFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onResult(String action, Bundle data) {
		// Only the action Keys.V is handled. The response is read from the extra Keys.g.
		if (Keys.V.equals(action))
			owner.handleResponse(data.getString(Keys.g));
	}
}
