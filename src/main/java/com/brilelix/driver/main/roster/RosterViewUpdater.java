/*
 * Runnable that RosterHistoryFragment.showResults posts to the UI thread. On success it sets a
 * RosterHistoryAdapter over rosterList, including the leading marker row. On failure it shows the
 * no-record button with the not-found text, and a tap on that button retries.
 */
package com.brilelix.driver.main.roster;

import android.view.View;

import com.brilelix.driver.R;

class RosterViewUpdater implements Runnable
{
	final RosterHistoryFragment fragment;

	private final boolean found;

	RosterViewUpdater(RosterHistoryFragment rosterFragment, boolean flag)
	{
		fragment = rosterFragment;
		found = flag;
	}

	@Override
	public void run()
	{
		// Update view
		if (found) {
			// Build adapter
			fragment.listView.setAdapter(new RosterHistoryAdapter(fragment.activity, fragment.rosterList));
			// Show list view
			fragment.noRecordButton.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
		}
		else {
			// Display no record panel
			fragment.noRecordButton.setText(fragment.context.getString(R.string.alert_not_found));
			fragment.noRecordButton.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		}
	}
}
