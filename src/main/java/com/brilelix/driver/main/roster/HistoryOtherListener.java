package com.brilelix.driver.main.roster;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class HistoryOtherListener implements TapListener
{
	/**
	 * On touch, passes 7 to Act_Main.showPage. fragment.activity must be an Act_Main for the cast to
	 * succeed.
	 */
	final RosterHistoryFragment fragment;

	HistoryOtherListener(RosterHistoryFragment rosterFragment)
	{
		fragment = rosterFragment;
	}

	@Override
	public void onTap(View v)
	{
		((Act_Main) fragment.activity).showPage(7);
	}
}
