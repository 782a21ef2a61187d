/*
 * Forwards each tap to the owning ProblemFragment's showPhotoPicker and keeps no state besides
 * that fragment reference.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.view.TapListener;
import android.view.View;

class AddPhotoClickListener implements TapListener {

	AddPhotoClickListener(ProblemFragment owner) {
		this.owner = owner;
	}

	final ProblemFragment owner;
	
	@Override
	public void onTap(final View view) {
		owner.showPhotoPicker();
	}
}
