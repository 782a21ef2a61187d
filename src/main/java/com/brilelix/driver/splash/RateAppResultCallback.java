/*
 * Handles the outcome of a download started through RateAppDialogListener. A finished file is
 * opened with an ACTION_VIEW intent typed as an Android package archive, so the system package
 * installer takes it. A failure only goes to StringUtils.log.
 */
package com.brilelix.driver.splash;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.d.StringUtils;
import android.support.v4.f.a.DownloadCallback;

import java.io.File;

/**
 * Hands the downloaded upgrade file to the package installer; a failed download is only logged.
 */
class RateAppResultCallback implements DownloadCallback {
	final RateAppDialogListener listener;

	RateAppResultCallback(final RateAppDialogListener rateAppDialogListener) {
		this.listener = rateAppDialogListener;
	}

	@Override
	public void onDownloaded(final File file) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// The intent is started through the splash fragment's activity, and this flag lets the
		// installer screen open as a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		listener.splash.activity.startActivity(intent);
	}

	@Override
	public void onFailed(final Exception e) {
		StringUtils.log(e);
	}
}
