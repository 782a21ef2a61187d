package com.brilelix.driver.main.roster;

import android.support.v4.f.a.f;

/**
 * 接收資料的結果
 * 
 */
class RosterResultCallback implements f
{
	/**
	 * The direct response path. It reaches the same handleResult as broadcast results.
	 */
	final RosterHistoryFragment fragment;

	RosterResultCallback(RosterHistoryFragment rosterFragment)
	{
		fragment = rosterFragment;
	}

	@Override
	public void a(final String body)
	{
		fragment.handleResult(body);
	}
}
