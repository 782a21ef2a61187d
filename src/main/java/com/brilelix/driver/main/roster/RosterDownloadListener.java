/*
 * Tap handler for the history page's no-record button. It relabels the button with the downloading
 * text, then calls RosterHistoryFragment.loadHistory to send the history request again.
 */
package com.brilelix.driver.main.roster;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.R;

/**
 * 點選查詢歷史記錄
 * 
 */
class RosterDownloadListener implements TapListener
{
	final RosterHistoryFragment fragment;

	RosterDownloadListener(RosterHistoryFragment rosterFragment)
	{
		fragment = rosterFragment;
	}

	@Override
	public void onTap(View v)
	{
		fragment.noRecordButton.setText(fragment.context.getString(R.string.noti_downloading));
		fragment.loadHistory();
	}
}
