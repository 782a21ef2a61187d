/*
 * HTTP callback that hands each reply, together with the JSON request given at construction, to
 * Act_Splash.handleLoginResponse.
 */
package com.brilelix.driver.splash;

import android.support.v4.f.a.HttpCallback;

class UpdateCallback implements HttpCallback {
	private final org.json.simple.JSONObject callback;
	final Act_Splash splash;

	UpdateCallback(Act_Splash activity, org.json.simple.JSONObject request) {
		this.splash = activity;
		this.callback = request;
	}

	@Override
	public void onReply(String result) {
		this.splash.handleLoginResponse(result, this.callback);
	}
}
