/*
 * Adapter that hands each HTTP reply string, unchanged and unparsed, to
 * Act_Splash.handleServerResponse.
 */
package com.brilelix.driver.splash;

import android.support.v4.f.a.HttpCallback;

class MessageCallback implements HttpCallback {
	final Act_Splash splash;

	MessageCallback(final Act_Splash activity) {
		this.splash = activity;
	}

	@Override
	public void onReply(final String result) {
		this.splash.handleServerResponse(result);
	}
}
