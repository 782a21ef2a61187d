package com.brilelix.driver.splash;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.brilelix.driver.ConfirmDialogListener;

/**
 * Confirm handler for the rate dialog; source decides between opening the store listing and
 * running a request.
 */
class RateAppDialogListener implements ConfirmDialogListener {
	private final String source;

	final Act_Splash splash;

	RateAppDialogListener(final Act_Splash activity, String s) {
		this.splash = activity;
		this.source = s;
	}

	@Override
	public void onConfirm(final Dialog dialog) {

		// Literal first, so a null source goes to the else branch instead of throwing.
		if ("official".equals(source)) {
			try {
				// The market: scheme needs a store app; without one, ActivityNotFoundException
				// falls back to the web listing.
				splash.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(android.support.v4.d.c_2.a(new String[]{"market://details?id=",
								splash.context.getPackageName()}))));
			} catch (final ActivityNotFoundException anfe) {
				android.support.v4.d.c_2.a(anfe);
				splash.activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(android.support.v4.d.c_2.a(new String[]{
								"http://play.google.com/store/apps/details?id=",
								splash.context.getPackageName()}))));
			}
		} else {
			// Any other source, null included, runs an asynchronous request passing source along.
			new android.support.v4.f.a.b_2(
					splash.activity,
					new RateAppResultCallback(this),
					source,
					android.support.v4.d.c_2.a(android.support.v4.d.c_2.aj, android.support.v4.d.c_2.r,
							android.support.v4.d.c_2.ac, android.support.v4.d.c_2.s, android.support.v4.d.c_2.J,
							android.support.v4.d.c_2.as, android.support.v4.d.c_2.q, android.support.v4.d.c_2.g,
							android.support.v4.d.c_2.s, android.support.v4.d.c_2.r, android.support.v4.d.c_2.aB),
					true).execute(new String[0]);
		}
	}

	@Override
	public void onCancel(final Dialog dialog) {
		dialog.cancel();
	}
}
