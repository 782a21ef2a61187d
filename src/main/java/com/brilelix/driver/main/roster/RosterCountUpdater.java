package com.brilelix.driver.main.roster;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

/**
 * Shows the waiting-order count. It touches views, so it must run on the UI thread.
 */
class RosterCountUpdater implements Runnable
{
	final RosterHistoryFragment fragment;

	private final int count;

	RosterCountUpdater(RosterHistoryFragment rosterFragment, int count)
	{
		fragment = rosterFragment;
		this.count = count;
	}

	@Override
	public void run()
	{
		// A count of 0 hides the label but is still passed to DeviceUtils.setBadge. Any other value, including a
		// negative one, is shown as text.
		if (count == 0) {
			DeviceUtils.setBadge(fragment.activity, 0);
			((TextView) fragment.rosterView.findViewById(R.id.txtCount)).setVisibility(View.GONE);
		}
		else {
			DeviceUtils.setBadge(fragment.activity, count);
			((TextView) fragment.rosterView.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
			((TextView) fragment.rosterView.findViewById(R.id.txtCount)).setText(StringUtils.toText(count));
		}// end if
	}// run()
}
