package com.brilelix.driver.main.roster;

import android.support.v4.view.bh;
import android.view.View;

class RosterTitleListener implements bh
{
	final RosterHistoryFragment fragment;

	RosterTitleListener(RosterHistoryFragment rosterFragment)
	{
		fragment = rosterFragment;
	}

	@Override
	public void a(View v)
	{
		android.support.v4.i.s.a();
	}
}
