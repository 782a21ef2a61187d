package com.brilelix.driver.main.recording.contact;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

class CountBadgeUpdater implements Runnable {

	private final int count;

	CountBadgeUpdater (final ContactFragment owner, final int count) {
		this.owner = owner;
		this.count = count;
	}
	
	final ContactFragment owner;
	
	@Override
	public void run() {

		// Zero hides the badge and passes 0 to DeviceUtils.setBadge. Any other count, negative included, shows the
		// badge with that number.
		if (count == 0) {

			DeviceUtils.setBadge(owner.activity, 0);

			((TextView) owner.contactView.findViewById(R.id.txtCount)).setVisibility(View.GONE);

		} else {

			DeviceUtils.setBadge(owner.activity, count);
			((TextView) owner.contactView.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
			((TextView) owner.contactView.findViewById(R.id.txtCount)).setText(StringUtils.toText(count));
		}
	}
}
