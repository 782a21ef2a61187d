/*
 * Tap handler for the order history title. OrderHistoryFragment.bindButtons attaches it through a
 * TapTouchListener, the same way it wires the home and panel buttons.
 */
package com.brilelix.driver.main.orderhistory;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

/**
 * Touching the title only makes the no-argument DeviceUtils.ignore() call.
 */
class RefreshTouchListener implements TapListener {

	final OrderHistoryFragment fragment;

	RefreshTouchListener(final OrderHistoryFragment orderHistoryFragment) {
		fragment = orderHistoryFragment;
	}

	@Override
	public void onTap(final View view) {
		DeviceUtils.ignore();
	}

}
