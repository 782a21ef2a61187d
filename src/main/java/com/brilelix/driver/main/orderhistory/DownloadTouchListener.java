package com.brilelix.driver.main.orderhistory;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.R;

/**
 * Shows the downloading text and repeats the last query. ListVisibilityUpdater then hides the
 * button or replaces the text.
 */
class DownloadTouchListener implements bh {

	final OrderHistoryFragment fragment;

	DownloadTouchListener(OrderHistoryFragment orderHistoryFragment) {
		fragment = orderHistoryFragment;
	}

	@Override
	public void a(View view) {
		fragment.noRecordButton.setText(fragment.c.getString(R.string.noti_downloading));
		fragment.requestOrders(fragment.query);
	}

}
