package com.brilelix.driver.main.roster;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Opens the drawer on touch. fragment.b must be an Act_Main, or the cast throws
 * ClassCastException.
 */
class HistoryDrawerListener implements TapListener
{
	final RosterFragment fragment;

	HistoryDrawerListener(RosterFragment rosterFragment)
	{
		fragment = rosterFragment;
	}

	@Override
	public void onTap(View v)
	{
		((Act_Main) fragment.activity).openDrawer();
	}
}
