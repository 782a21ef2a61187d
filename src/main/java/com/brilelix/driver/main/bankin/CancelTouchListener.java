/*
 * Tap handler for btnCancel that clears the fragment's selection through clearSelection.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.view.TapListener;
import android.view.View;

class CancelTouchListener implements TapListener {
	final BankinFragment fragment;
	
	CancelTouchListener(BankinFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTap(View view) {
		this.fragment.clearSelection();
	}
}
