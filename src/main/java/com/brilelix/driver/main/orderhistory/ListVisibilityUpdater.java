/*
 * Switches the order history screen between the list and the empty-state button on the UI thread,
 * using the success flag from handleResponse. Each branch leaves exactly one of the two views
 * visible.
 */
package com.brilelix.driver.main.orderhistory;

import android.view.View;

import com.brilelix.driver.R;
import com.brilelix.driver.main.listeners.OrderAdapter;

class ListVisibilityUpdater implements Runnable {

	final OrderHistoryFragment fragment;
	private final boolean visible;

	ListVisibilityUpdater(final OrderHistoryFragment orderHistoryFragment, final boolean ok) {
		fragment = orderHistoryFragment;
		visible = ok;
	}

	@Override
	public void run() {
		if (visible) {
			// A new adapter is built on each successful load, so the list binds the array that
			// handleResponse has just replaced.
			fragment.listView.setAdapter(new OrderAdapter(fragment.activity, fragment.orders, fragment.orders.size(), fragment.orders.size(), true, null));
			fragment.noRecordButton.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
		} else {
			fragment.noRecordButton.setText(fragment.context.getString(R.string.alert_not_found));
			fragment.noRecordButton.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		}
	}

}
