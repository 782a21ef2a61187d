/*
 * Binding callback for the socket service. On connect it stores the socket from the SocketBinder
 * in Act_Splash.socketService and only then calls startLogin, so the socket is set before login
 * begins. Disconnect events do nothing.
 */
package com.brilelix.driver.splash;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brilelix.driver.service.SocketBinder;

class SplashServiceConnection implements ServiceConnection {
	final Act_Splash activity;

	SplashServiceConnection(final Act_Splash splash) {
		this.activity = splash;
	}

	@Override
	public void onServiceConnected(final ComponentName className,
			final IBinder service) {
		this.activity.socketService = ((SocketBinder) service).getSocket();
		this.activity.startLogin();
	}

	@Override
	public void onServiceDisconnected(final ComponentName className) {
	}
}
