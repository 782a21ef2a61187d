package com.brilelix.driver.main.roster;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Opens the drawer on touch. fragment.b must be an Act_Main, or the cast throws
 * ClassCastException.
 */
class HistoryDrawerListener implements bh
{
	final RosterFragment fragment;

	HistoryDrawerListener(RosterFragment rosterFragment)
	{
		fragment = rosterFragment;
	}

	@Override
	public void a(View v)
	{
		((Act_Main) fragment.b).openDrawer();
	}
}
