/*
 * Tap listener that resets the owning EditTimeDialog through its quote loaders and then its submit
 * path.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

class ResetAllTouchListener implements TapListener {
	final EditTimeDialog owner;

	ResetAllTouchListener( EditTimeDialog dialog ) {
		owner = dialog;
	}

	// restore both quoted times, then submit
	public void onTap( View form ) {
		owner.loadQuoteStartTime();
		owner.loadQuoteEndTime();
		owner.submitRequests();
	}
}
