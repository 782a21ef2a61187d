package com.brilelix.driver.splash;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

/**
 * Saves the picked index and relaunches the app, but only when it differs from the stored one.
 */
class ChoiceSelectedListener implements DialogInterface.OnClickListener {
	final ShowChoicesTouchListener parent;

	ChoiceSelectedListener(final ShowChoicesTouchListener showChoicesTouchListener) {
		this.parent = showChoicesTouchListener;
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onClick(final DialogInterface dialog, final int which) {
		// Picking the already stored value just closes the dialog.
		if (which != android.support.v4.a.a.a_2.b(parent.splash.activity, android.support.v4.h.a_2.av, 0)) {
			android.support.v4.a.a.a_2.a(parent.splash.activity, android.support.v4.h.a_2.av, which);
			final org.json.simple.JSONObject json = new org.json.simple.JSONObject();
			json.put(android.support.v4.h.a_2.b, android.support.v4.f.h.h);

			if (parent.splash.socketConnection != null) {
				parent.splash.bindSocketService().a(json, 1);
			}

			final Intent intent = parent.splash.context.getPackageManager()
					.getLaunchIntentForPackage(
							parent.splash.context.getPackageName());
			// Above API 11 the clear-task flag drops the old task; otherwise this activity is
			// finished directly.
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
