package com.brilelix.driver.main.roster;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Confirm button: starts the upload, which needs at least one photo.
 */
class ConfirmButtonListener implements bh {

	final RosterFragment outer;

	ConfirmButtonListener(final RosterFragment outer) {
		this.outer = outer;
	}

	@Override
	public void a(final View v) {
		outer.uploadRoster();
	}
}
