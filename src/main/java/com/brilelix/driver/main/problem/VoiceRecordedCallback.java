/*
 * Receives a finished recording's path, stores it as the fragment's voicePath, then builds the
 * voice player in playerLayout from that path.
 */
package com.brilelix.driver.main.problem;

class VoiceRecordedCallback implements FileSavedListener {

	VoiceRecordedCallback(ShowDialogClickListener owner) {
		this.owner = owner;
	}
	
	final ShowDialogClickListener owner;

	@Override
	public void onRecorded(final String path) {
		owner.owner.voicePath = path;
		owner.owner.setupVoicePlayer(owner.owner.activity, owner.owner.playerLayout, owner.owner.voicePath);
	}
}
