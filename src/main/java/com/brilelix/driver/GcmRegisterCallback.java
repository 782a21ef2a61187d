package com.brilelix.driver;

import android.content.Context;
import android.support.v4.f.a.h;

import com.google.android.gcm.GCMRegistrar;

class GcmRegisterCallback implements h {

	private final Context context;

	GcmRegisterCallback(final Context context) {
		this.context = context;
	}

	/**
	 * Any result, whatever its content, marks the device registered on the server.
	 */
	@Override
	public void a(final String result) {
		GCMRegistrar.setRegisteredOnServer( context, true );
	}

}
