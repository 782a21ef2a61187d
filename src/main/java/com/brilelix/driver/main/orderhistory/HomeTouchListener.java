/*
 * A tap on the home image button calls openDrawer on the host activity. The host is cast to
 * Act_Main, so any other host type throws ClassCastException.
 */
package com.brilelix.driver.main.orderhistory;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class HomeTouchListener implements TapListener {

	final OrderHistoryFragment fragment;

	HomeTouchListener(final OrderHistoryFragment orderHistoryFragment) {
		fragment = orderHistoryFragment;
	}

	@Override
	public void onTap(View view) {
		((Act_Main) fragment.activity).openDrawer();
	}

}
