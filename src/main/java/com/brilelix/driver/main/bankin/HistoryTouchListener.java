/*
 * Tap handler that HistoryAdapter attaches to every row it inflates. Its onTap body is empty, so
 * row taps change nothing.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.view.TapListener;
import android.view.View;

class HistoryTouchListener implements TapListener {	
	final HistoryAdapter adapter;
	
	HistoryTouchListener(HistoryAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onTap(View view) {
		
	}
}
