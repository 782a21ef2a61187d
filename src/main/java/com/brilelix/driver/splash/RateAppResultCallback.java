package com.brilelix.driver.splash;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.f.a.d;

import java.io.File;

/**
 * Hands the downloaded upgrade file to the package installer; a failed download is only logged.
 */
class RateAppResultCallback implements d {
	final RateAppDialogListener listener;

	RateAppResultCallback(final RateAppDialogListener rateAppDialogListener) {
		this.listener = rateAppDialogListener;
	}

	@Override
	public void a(final File file) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		listener.splash.activity.startActivity(intent);
	}

	@Override
	public void a(final Exception e) {
		android.support.v4.d.c_2.a(e);
	}
}
