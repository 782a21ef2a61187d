package com.brilelix.driver.main.problem;

import android.support.v4.d.StringUtils;
import android.support.v4.f.a.DownloadCallback;

import java.io.File;

class VoiceDownloadCallback implements DownloadCallback {

	VoiceDownloadCallback(ProblemFragment owner) {
		this.owner = owner;
	}

	final ProblemFragment owner;
	
	@Override
	public void onDownloaded(final File file) {
		// Player setup touches views, so it is posted to the UI thread.
		owner.activity.runOnUiThread(new FileReadyTask(this, file));
	}

	@Override
	public void onFailed(final Exception e) {
		// A save failure is handed to StringUtils.log and no player is built.
		StringUtils.log(e);
	}	
}
