/*
 * Tapping submits the owning EditTimeDialog's requests.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

class RefreshTouchListener implements TapListener {
	final EditTimeDialog owner;

	RefreshTouchListener( EditTimeDialog dialog ) {
		owner = dialog;
	}

	public void onTap( View v ) {
		owner.submitRequests();
	}
}
