/*
 * Runs on the UI thread after VoiceDownloadCallback posts it, building the fragment's voice player
 * in playerLayout from the downloaded file's absolute path.
 */
package com.brilelix.driver.main.problem;

import java.io.File;

class FileReadyTask implements Runnable {
	
	private final File file;

	FileReadyTask(VoiceDownloadCallback owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	final VoiceDownloadCallback owner;

	@Override
	public void run() {
		owner.owner.setupVoicePlayer(owner.owner.activity, owner.owner.playerLayout, file.getAbsolutePath());
	}
}
