package com.brilelix.driver.main.problem;

import android.support.v4.view.bh;
import android.view.View;

class ShowDialogClickListener implements bh {

	ShowDialogClickListener(ProblemFragment owner) {
		this.owner = owner;
	}
	
	final ProblemFragment owner;
	
	@Override
	public void a(final View view) {
		// The recorder dialog is never shown while the activity is finishing.
		if (!owner.b.isFinishing()) {
			VoiceRecorderDialog dlgRecorde = new VoiceRecorderDialog(owner.b, new StringSelectionCallback(this));
			dlgRecorde.show();
		}
	}
}
