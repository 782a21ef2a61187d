package com.brilelix.driver;

import android.content.Context;
import android.support.v4.f.a.HttpCallback;
import com.google.android.gcm.GCMRegistrar;

class GcmRegisterCallback implements HttpCallback {

	private final Context context;

	GcmRegisterCallback(final Context context) {
		this.context = context;
	}

	/**
	 * Any result, whatever its content, marks the device registered on the server.
	 */
	@Override
	public void onReply(final String result) {
		GCMRegistrar.setRegisteredOnServer( context, true );
	}

}
