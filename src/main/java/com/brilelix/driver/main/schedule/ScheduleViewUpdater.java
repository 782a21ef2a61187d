/*
 * Runnable that ScheduleHistoryFragment.showResults posts to the UI thread. On success it sets a
 * new ScheduleAdapter over scheduleList and shows the list. Otherwise it shows the no-record
 * button with the not-found text and hides the list.
 */
package com.brilelix.driver.main.schedule;

import android.view.View;

import com.brilelix.driver.R;

class ScheduleViewUpdater implements Runnable
{
	final ScheduleHistoryFragment fragment;

	private final boolean result;

	ScheduleViewUpdater(ScheduleHistoryFragment scheduleFragment, boolean flag)
	{
		fragment = scheduleFragment;
		result = flag;
	}

	@Override
	public void run()
	{
		if (result) {
			// Build adapter
			fragment.listView.setAdapter(new ScheduleAdapter(fragment.activity, fragment.scheduleList));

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
