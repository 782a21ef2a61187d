/*
 * Runnable that sets the device badge to count and makes the txtCount view in owner.contentView
 * match it. It touches views, so it must run on the UI thread.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

class BadgeCountUpdater implements Runnable {

	final BankinSubmitFragment owner;
	private final int count;

	BadgeCountUpdater(BankinSubmitFragment fragment, int count) {
		owner = fragment;
		this.count = count;
	}

	@Override
	public void run() {
		// Only zero clears the badge and hides the text. Any other value, negative ones included,
		// takes the else branch and is shown as text.
		if (count == 0) {
			DeviceUtils.setBadge(owner.activity, 0);
			((TextView) owner.contentView.findViewById(R.id.txtCount))
					.setVisibility(View.GONE);
		} else {
			DeviceUtils.setBadge(owner.activity, count);
			((TextView) owner.contentView.findViewById(R.id.txtCount))
					.setVisibility(View.VISIBLE);
			((TextView) owner.contentView.findViewById(R.id.txtCount))
					.setText(StringUtils.toText(count));
		}
	}

}
