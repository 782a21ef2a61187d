package com.brilelix.driver.main.roster;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Touching the title calls the static s.a() and uses no fragment state.
 */
class HomeTitleListener implements bh {

	final RosterFragment outer;

	HomeTitleListener(final RosterFragment outer) {
		this.outer = outer;
	}

	@Override
	public void a(final View v) {
		android.support.v4.i.s.a();
	}
}
