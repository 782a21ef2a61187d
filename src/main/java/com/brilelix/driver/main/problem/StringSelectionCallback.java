package com.brilelix.driver.main.problem;

class StringSelectionCallback implements FileSavedListener {

	StringSelectionCallback(ShowDialogClickListener owner) {
		this.owner = owner;
	}
	
	final ShowDialogClickListener owner;

	@Override
	public void onRecorded(final String path) {
		// Stores the recorded path first, then builds the player for that same path.
		owner.owner.vPath = path;
		owner.owner.setupVoicePlayer(owner.owner.activity, owner.owner.playerLayout, owner.owner.vPath);
	}
}
