package com.brilelix.driver.main.bankin;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Cancel clears the selected ids, refs and total through clearSelection.
 */
class CancelTouchListener implements bh {
	final BankinFragment fragment;
	
	CancelTouchListener(BankinFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void a(View view) {
		this.fragment.clearSelection();
	}
}
