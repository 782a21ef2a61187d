/*
 * Tap handler that keeps a BankinHistoryAdapter. Its onTap body is empty, so taps it receives
 * change nothing.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.view.TapListener;
import android.view.View;

class EmptyTouchListener implements TapListener {	
	final BankinHistoryAdapter adapter;
	
	EmptyTouchListener(BankinHistoryAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onTap(View view) {
		
	}
}
