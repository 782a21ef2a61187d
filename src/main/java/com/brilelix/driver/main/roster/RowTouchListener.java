/*
 * Tap listener that the adapter attaches to every roster history row; its handler takes no action
 * on a tap.
 */
package com.brilelix.driver.main.roster;

import android.support.v4.view.TapListener;
import android.view.View;

class RowTouchListener implements TapListener {

	final RosterHistoryAdapter outer;

	RowTouchListener(final RosterHistoryAdapter outer) {
		this.outer = outer;
	}

	@Override
	public void onTap(final View view) {
		// touching a row triggers no action
	}
}
