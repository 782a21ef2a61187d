package com.brilelix.driver.main.roster;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Opens the drawer on touch. fragment.activity must be an Act_Main, or the cast throws
 * ClassCastException.
 */
class RosterDrawerListener implements TapListener
{
	final RosterFragment fragment;

	RosterDrawerListener(RosterFragment rosterFragment)
	{
		fragment = rosterFragment;
	}

	@Override
	public void onTap(View v)
	{
		((Act_Main) fragment.activity).openDrawer();
	}
}
