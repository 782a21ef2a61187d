/*
 * Tap handler for btnCheckAll. It calls selectAll on the list's adapter, and does nothing before a
 * load has installed one.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.view.TapListener;
import android.view.View;

class SelectAllTouchListener implements TapListener {
	final BankinFragment fragment;
	
	SelectAllTouchListener(BankinFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTap(View view) {
		if (this.fragment.listView.getAdapter() != null) ((BankinHistoryAdapter) this.fragment.listView.getAdapter()).selectAll();
	}
}
