package com.brilelix.driver.main.listeners;

import android.view.View;

class RefreshTouchListener implements android.support.v4.view.bh {
	final EditTimeDialog owner;

	RefreshTouchListener( EditTimeDialog dialog ) {
		owner = dialog;
	}

	/**
	 * Submits without reloading any times, unlike ResetAllTouchListener.
	 */
	public void a( View v ) {
		owner.submitRequests();
	}
}
