package com.brilelix.driver.main.orderhistory;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Asks the host Act_Main to show page 7 when the panel button is touched.
 */
class OtherTouchListener implements TapListener {

	final OrderHistoryFragment fragment;

	OtherTouchListener(final OrderHistoryFragment orderHistoryFragment) {
		fragment = orderHistoryFragment;
	}

	@Override
	public void onTap(final View view) {
		((Act_Main) fragment.activity).showPage(7);
	}

}
