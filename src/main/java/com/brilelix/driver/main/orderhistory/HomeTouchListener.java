package com.brilelix.driver.main.orderhistory;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Opens the drawer. The host activity must be an Act_Main, or the cast throws.
 */
class HomeTouchListener implements bh {

	final OrderHistoryFragment fragment;

	HomeTouchListener(final OrderHistoryFragment orderHistoryFragment) {
		fragment = orderHistoryFragment;
	}

	@Override
	public void a(View view) {
		((Act_Main) fragment.b).openDrawer();
	}

}
