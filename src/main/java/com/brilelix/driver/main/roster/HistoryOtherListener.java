package com.brilelix.driver.main.roster;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class HistoryOtherListener implements bh
{
	/**
	 * On touch, passes 7 to Act_Main.showMessage. fragment.b must be an Act_Main for the cast to
	 * succeed.
	 */
	final RosterHistoryFragment fragment;

	HistoryOtherListener(RosterHistoryFragment rosterFragment)
	{
		fragment = rosterFragment;
	}

	@Override
	public void a(View v)
	{
		((Act_Main) fragment.b).showMessage(7);
	}
}
