/*
 * Confirm and cancel callbacks for a rate prompt whose action depends on the source string given
 * at construction. For "official" it opens the app's store page by package name, falling back to
 * the web store page. Any other source starts a DownloadTask with that source, which reports to
 * RateAppResultCallback.
 */
package com.brilelix.driver.splash;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.d.StringUtils;
import android.support.v4.f.a.DownloadTask;
import com.brilelix.driver.ConfirmDialogListener;

class RateAppDialogListener implements ConfirmDialogListener {
	private final String source;

	final Act_Splash splash;

	RateAppDialogListener(final Act_Splash splash, String source) {
		this.splash = splash;
		this.source = source;
	}

	@Override
	public void onConfirm(final Dialog dialog) {

		// This is an exact, case-sensitive match, and a null source falls through to the download
		// branch.
		if ("official".equals(source)) {
			try {
				splash.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(StringUtils.join(new String[]{"market://details?id=",
								splash.context.getPackageName()}))));
			} catch (final ActivityNotFoundException anfe) {
				// Thrown when no app handles the market scheme. The same package id is then opened
				// through an http address instead.
				StringUtils.log(anfe);
				splash.activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(StringUtils.join(new String[]{
								"http://play.google.com/store/apps/details?id=",
								splash.context.getPackageName()}))));
			}
		} else {
			// The source is the third constructor argument, next to a joined string and true;
			// execute receives an empty array.
			new DownloadTask(
					splash.activity,
					new RateAppResultCallback(this),
					source,
					StringUtils.join(StringUtils.aj, StringUtils.r,
							StringUtils.ac, StringUtils.s, StringUtils.J,
							StringUtils.as, StringUtils.q, StringUtils.g,
							StringUtils.s, StringUtils.r, StringUtils.aB),
					true).execute(new String[0]);
		}
	}

	@Override
	public void onCancel(final Dialog dialog) {
		dialog.cancel();
	}
}
