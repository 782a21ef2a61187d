package com.brilelix.driver.main.orderhistory;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Touching the title only makes the no-argument s.a() call.
 */
class RefreshTouchListener implements bh {

	final OrderHistoryFragment fragment;

	RefreshTouchListener(final OrderHistoryFragment orderHistoryFragment) {
		fragment = orderHistoryFragment;
	}

	@Override
	public void a(final View view) {
		android.support.v4.i.s.a();
	}

}
