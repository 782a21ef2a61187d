/*
 * Lets the empty-state button retry the load: a tap shows the downloading notice on that button
 * and sends the fragment's order request again with its saved query.
 */
package com.brilelix.driver.main.orderhistory;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.R;

class DownloadTouchListener implements TapListener {

	final OrderHistoryFragment fragment;

	DownloadTouchListener(OrderHistoryFragment orderHistoryFragment) {
		fragment = orderHistoryFragment;
	}

	@Override
	public void onTap(View view) {
		fragment.noRecordButton.setText(fragment.context.getString(R.string.noti_downloading));
		fragment.requestOrders(fragment.query);
	}

}
