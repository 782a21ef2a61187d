package com.brilelix.driver.main.problem;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Click handler that opens the fragment's photo picker.
 */
class ActionClickListener2 implements bh {

	ActionClickListener2(ProblemFragment owner) {
		this.owner = owner;
	}

	final ProblemFragment owner;
	
	@Override
	public void a(final View view) {
		owner.showPhotoPicker();
	}
}
