package com.brilelix.driver.main.orderhistory;

import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

/**
 * Runs on the UI thread. A count of 0 hides txtCount; any other count shows it with that number.
 * s.a receives the same count in both cases.
 */
class BadgeCountUpdater implements Runnable {

	final OrderHistoryFragment fragment;
	private final int count;

	BadgeCountUpdater(final OrderHistoryFragment orderHistoryFragment, final int number) {
		fragment = orderHistoryFragment;
		count = number;
	}

	@Override
	public void run() {
		if (count == 0) {
			android.support.v4.i.s.a(fragment.b, 0);
			((TextView) fragment.contentView.findViewById(R.id.txtCount)).setVisibility(View.GONE);
		} else {
			android.support.v4.i.s.a(fragment.b, count);
			((TextView) fragment.contentView.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
			((TextView) fragment.contentView.findViewById(R.id.txtCount)).setText(android.support.v4.d.c_2.a(count));
		}
	}

}
