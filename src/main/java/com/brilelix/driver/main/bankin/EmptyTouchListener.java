package com.brilelix.driver.main.bankin;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Touch callback that takes no action; it only keeps the adapter reference.
 */
class EmptyTouchListener implements bh {	
	final BankinHistoryAdapter adapter;
	
	EmptyTouchListener(BankinHistoryAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void a(View view) {
		
	}
}
