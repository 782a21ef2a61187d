/*
 * Starts the roster upload by calling uploadRoster when the confirm button is tapped.
 */
package com.brilelix.driver.main.roster;

import android.support.v4.view.TapListener;
import android.view.View;

class ConfirmButtonListener implements TapListener {

	final RosterFragment outer;

	ConfirmButtonListener(final RosterFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onTap(final View v) {
		outer.uploadRoster();
	}
}
