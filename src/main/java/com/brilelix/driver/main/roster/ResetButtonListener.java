/*
 * Empties the roster photo strip and its packed path by calling clearRoster when the cancel button
 * is tapped.
 */
package com.brilelix.driver.main.roster;

import android.support.v4.view.TapListener;
import android.view.View;

class ResetButtonListener implements TapListener {

	final RosterFragment outer;

	ResetButtonListener(final RosterFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onTap(final View v) {
		outer.clearRoster();
	}
}
