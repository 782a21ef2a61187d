/*
 * Runnable posted to the UI thread by BankinFragment.updateBadge. It passes the count to
 * DeviceUtils.setBadge and mirrors it in txtCount, hiding that view when the count is zero.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

class CountBadgeUpdater implements Runnable {
	final BankinFragment fragment;
	private final int count;
	
	CountBadgeUpdater(BankinFragment fragment, int count) {
		this.fragment = fragment;
		this.count = count;
	}
	
	@Override
	public void run() {
		if (this.count == 0) {
			// DeviceUtils.setBadge receives the count in both branches, zero included.
			DeviceUtils.setBadge(this.fragment.activity, 0);
			((TextView) this.fragment.rootView.findViewById(R.id.txtCount)).setVisibility(View.GONE);
		}
		else {
			// Any non-zero count takes this branch, negative values included, and is shown as
			// given.
			DeviceUtils.setBadge(this.fragment.activity, this.count);
			((TextView) this.fragment.rootView.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
			((TextView) this.fragment.rootView.findViewById(R.id.txtCount)).setText(StringUtils.toText(this.count));
		}
	}
}
