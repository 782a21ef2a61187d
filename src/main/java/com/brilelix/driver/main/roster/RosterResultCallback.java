/*
 * Passes the body of each reply to the request sent by RosterHistoryFragment.loadHistory into
 * handleResult, which parses it and updates the history page.
 */
package com.brilelix.driver.main.roster;

import android.support.v4.f.a.ReplyCallback;

/**
 * 接收資料的結果
 * 
 */
class RosterResultCallback implements ReplyCallback
{
	final RosterHistoryFragment fragment;

	RosterResultCallback(RosterHistoryFragment rosterFragment)
	{
		fragment = rosterFragment;
	}

	@Override
	public void onReply(final String body)
	{
		fragment.handleResult(body);
	}
}
