/*
 * Turns results delivered by ResultBroadcastReceiver into the fragment's response handlers. The
 * Keys.Y event goes to the verified handler and Keys.ao to the waiting handler. Any other event is
 * ignored.
 */
package com.brilelix.driver.main.bankin;

import android.os.Bundle;
import android.support.v4.h.Keys;
import com.brilelix.driver.service.ResultCallback;

class ServiceCallbackImpl implements ResultCallback {
	final BankinFragment fragment;
	
	ServiceCallbackImpl(BankinFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(String event, Bundle data) {
		if (Keys.Y.equals(event)) {
			// The message is read from the Bundle under Keys.g.
			fragment.onVerifiedResponse(data.getString(Keys.g));
		} else if (Keys.ao.equals(event)) {
			fragment.onWaitingResponse(data.getString(Keys.g));
		}
	}
}
