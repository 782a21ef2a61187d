/*
 * Tap handler for the history page title. A tap only calls DeviceUtils.ignore and leaves the
 * fragment's views unchanged.
 */
package com.brilelix.driver.main.roster;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

class RosterTitleListener implements TapListener
{
	final RosterHistoryFragment fragment;

	RosterTitleListener(RosterHistoryFragment rosterFragment)
	{
		fragment = rosterFragment;
	}

	@Override
	public void onTap(View v)
	{
		DeviceUtils.ignore();
	}
}
