/*
 * Runnable that shows a duty count on the fragment, setting the device badge and the txtCount
 * label found in outer.rootView.
 */
package com.brilelix.driver.main.duty;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

class BadgeUpdateRunnable implements Runnable {
	final DutyFragment outer;
	private final int count;
	BadgeUpdateRunnable(DutyFragment dutyFragment, int count) {
		outer = dutyFragment;
		this.count = count;
	}

	@Override
	public void run() {
		// A count of zero clears the badge and hides the label; any other value, negative
		// included, shows the label with the number.
		if (count == 0) {
			DeviceUtils.setBadge(outer.activity, 0);
			((TextView) outer.rootView.findViewById(R.id.txtCount)).setVisibility(View.GONE);
		} else {
			DeviceUtils.setBadge(outer.activity, count);
			((TextView) outer.rootView.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
			((TextView) outer.rootView.findViewById(R.id.txtCount)).setText(StringUtils.toText(count));
		}
	}
}
