package com.brilelix.driver.main.roster;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

/**
 * Touching the title calls the static DeviceUtils.ignore() and uses no fragment state.
 */
class HomeTitleListener implements TapListener {

	final RosterFragment outer;

	HomeTitleListener(final RosterFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onTap(final View v) {
		DeviceUtils.ignore();
	}
}
