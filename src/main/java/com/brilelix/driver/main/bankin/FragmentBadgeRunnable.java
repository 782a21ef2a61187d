/*
 * Runnable posted by BankinHistoryFragment.updateBadge that sets the device badge and makes the
 * txtCount view in owner.rootView match it. Zero clears the badge and hides the view. Any other
 * value, negative ones included, is shown as text.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

class FragmentBadgeRunnable implements Runnable {

	final BankinHistoryFragment owner;
	private final int badgeCount;

	FragmentBadgeRunnable(BankinHistoryFragment fragment, int data) {
		owner = fragment;
		badgeCount = data;
	}

	@Override
	public void run() {
		if (badgeCount == 0) {
			DeviceUtils.setBadge(owner.activity, 0);
			((TextView) owner.rootView.findViewById(R.id.txtCount))
					.setVisibility(View.GONE);
		} else {
			DeviceUtils.setBadge(owner.activity, badgeCount);
			((TextView) owner.rootView.findViewById(R.id.txtCount))
					.setVisibility(View.VISIBLE);
			((TextView) owner.rootView.findViewById(R.id.txtCount))
					.setText(StringUtils.toText(badgeCount));
		}
	}

}
