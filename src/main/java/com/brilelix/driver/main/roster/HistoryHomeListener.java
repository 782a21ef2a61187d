package com.brilelix.driver.main.roster;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * 點選抽屜側滑
 */
class HistoryHomeListener implements TapListener
{
	/**
	 * Opens the drawer on touch. fragment.activity must be an Act_Main, or the cast throws
	 * ClassCastException.
	 */
	final RosterHistoryFragment fragment;

	HistoryHomeListener(RosterHistoryFragment rosterFragment)
	{
		fragment = rosterFragment;
	}

	@Override
	public void onTap(View v)
	{
		((Act_Main) fragment.activity).openDrawer();
	}
}
