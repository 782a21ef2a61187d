package com.brilelix.driver.main.problem;

import android.support.v4.f.a.d;

import java.io.File;

class FileSaveCallback implements d {

	FileSaveCallback(ProblemFragment owner) {
		this.owner = owner;
	}

	final ProblemFragment owner;
	
	@Override
	public void a(final File file) {
		// Player setup touches views, so it is posted to the UI thread.
		owner.b.runOnUiThread(new FileReadyTask(this, file));
	}

	@Override
	public void a(final Exception e) {
		// A save failure is handed to c_2.a and no player is built.
		android.support.v4.d.c_2.a(e);
	}	
}
