package com.brilelix.driver.main.roster;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Cancel button: drops all chosen photos and the output path.
 */
class ResetButtonListener implements bh {

	final RosterFragment outer;

	ResetButtonListener(final RosterFragment outer) {
		this.outer = outer;
	}

	@Override
	public void a(final View v) {
		outer.clearRoster();
	}
}
