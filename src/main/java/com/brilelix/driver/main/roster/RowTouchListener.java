package com.brilelix.driver.main.roster;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Empty touch callback attached to every roster row.
 */
class RowTouchListener implements bh {

	final RosterHistoryAdapter outer;

	RowTouchListener(final RosterHistoryAdapter outer) {
		this.outer = outer;
	}

	@Override
	public void a(final View view) {
		// touching a row triggers no action
	}
}
