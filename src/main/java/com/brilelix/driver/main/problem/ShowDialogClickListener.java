/*
 * On a tap, opens a VoiceRecorderDialog unless the activity is finishing. Its
 * VoiceRecordedCallback reaches the fragment back through this listener's owner field.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.view.TapListener;
import android.view.View;

class ShowDialogClickListener implements TapListener {

	ShowDialogClickListener(ProblemFragment owner) {
		this.owner = owner;
	}
	
	final ProblemFragment owner;
	
	@Override
	public void onTap(final View view) {
		if (!owner.activity.isFinishing()) {
			VoiceRecorderDialog dlgRecorde = new VoiceRecorderDialog(owner.activity, new VoiceRecordedCallback(this));
			dlgRecorde.show();
		}
	}
}
