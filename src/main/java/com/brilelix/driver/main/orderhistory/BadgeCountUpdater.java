package com.brilelix.driver.main.orderhistory;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

/**
 * Runs on the UI thread. A count of 0 hides txtCount; any other count shows it with that number.
 * DeviceUtils.setBadge receives the same count in both cases.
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
			DeviceUtils.setBadge(fragment.activity, 0);
			((TextView) fragment.contentView.findViewById(R.id.txtCount)).setVisibility(View.GONE);
		} else {
			DeviceUtils.setBadge(fragment.activity, count);
			((TextView) fragment.contentView.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
			((TextView) fragment.contentView.findViewById(R.id.txtCount)).setText(StringUtils.toText(count));
		}
	}

}
