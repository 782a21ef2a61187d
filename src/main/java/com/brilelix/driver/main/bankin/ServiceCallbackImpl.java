package com.brilelix.driver.main.bankin;

import android.os.Bundle;

import com.brilelix.driver.service.ResultCallback;

/**
 * Routes broadcast results by event name to the same handlers the request callbacks use; other
 * events are ignored.
 */
class ServiceCallbackImpl implements ResultCallback {
	final BankinFragment fragment;
	
	ServiceCallbackImpl(BankinFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(String event, Bundle data) {
		if (android.support.v4.h.a_2.Y.equals(event)) {
			fragment.onVerifiedResponse(data.getString(android.support.v4.h.a_2.g));
		} else if (android.support.v4.h.a_2.ao.equals(event)) {
			fragment.onWaitingResponse(data.getString(android.support.v4.h.a_2.g));
		}
	}
}
