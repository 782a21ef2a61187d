package com.brilelix.driver.main.roster;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

class CountBadgeUpdater implements Runnable {

	final RosterFragment outer;

	private final int count;

	CountBadgeUpdater(final RosterFragment outer, final int count) {
		this.outer = outer;
		this.count = count;
	}

	@Override
	public void run() {
		// A zero count hides the badge text and any other count shows it. DeviceUtils.setBadge gets
		// the count in both branches.
		if (count == 0) {
			DeviceUtils.setBadge(outer.activity, 0);
			((TextView) outer.contentView.findViewById(R.id.txtCount))
					.setVisibility(View.GONE);
		} else {
			DeviceUtils.setBadge(outer.activity, count);
			((TextView) outer.contentView.findViewById(R.id.txtCount))
					.setVisibility(View.VISIBLE);
			((TextView) outer.contentView.findViewById(R.id.txtCount)).setText(StringUtils.toText(count));
		}
	}
}
