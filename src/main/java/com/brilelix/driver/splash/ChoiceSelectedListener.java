/*
 * Handles a pick in the choice dialog. A new index is saved under Keys.av, a logout is sent over
 * the socket when a connection exists, and the app is relaunched from its own launch intent.
 */
package com.brilelix.driver.splash;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.a.a.Prefs;
import android.support.v4.f.SocketMessage;
import android.support.v4.h.Keys;

class ChoiceSelectedListener implements DialogInterface.OnClickListener {
	final ShowChoicesTouchListener parent;

	ChoiceSelectedListener(final ShowChoicesTouchListener showChoicesTouchListener) {
		this.parent = showChoicesTouchListener;
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onClick(final DialogInterface dialog, final int which) {
		// Picking the index already stored (default 0) skips straight to closing the dialog.
		if (which != Prefs.get(parent.splash.activity, Keys.av, 0)) {
			Prefs.put(parent.splash.activity, Keys.av, which);
			final org.json.simple.JSONObject json = new org.json.simple.JSONObject();
			json.put(Keys.b, SocketMessage.LOGOUT);

			if (parent.splash.socketConnection != null) {
				parent.splash.bindSocketService().send(json, 1);
			}

			final Intent intent = parent.splash.context.getPackageManager()
					.getLaunchIntentForPackage(
							parent.splash.context.getPackageName());
			// Above API level 11 the intent carries the clear-task flag; on older levels this
			// activity is finished directly before the relaunch.
			if (Build.VERSION.SDK_INT > 11) {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			} else {
				parent.splash.finish();
			}
			parent.splash.startActivity(intent);
		}
		dialog.cancel();
	}
}
