/*
 * Switches the duty screen between a record list and a not-found button.
 */
package com.brilelix.driver.main.duty;

import android.os.Parcelable;
import android.view.View;

import com.brilelix.driver.R;

class RosterUpdater implements Runnable {

	final DutyFragment outer;

	private final boolean show;

	RosterUpdater(final DutyFragment outer, final boolean show) {
		this.outer = outer;
		this.show = show;
	}

	@Override
	public void run() {
		if (show) {
			// The scroll state is saved before the new adapter is set and restored afterwards, so
			// the list keeps its position across the adapter swap.
			final Parcelable listState = outer.listView.onSaveInstanceState();
			outer.listView.setAdapter(new DutyHistoryAdapter(outer.activity,
					outer.dutyRecords, new ButtonHighlighter(this)));
			outer.listView.onRestoreInstanceState(listState);
			outer.noRecordButton.setVisibility(View.GONE);
			outer.listView.setVisibility(View.VISIBLE);
		} else {
			// With no records to show, the button carries the not-found text and takes the list's
			// place.
			outer.noRecordButton.setText(outer.context
					.getString(R.string.alert_not_found));
			outer.noRecordButton.setVisibility(View.VISIBLE);
			outer.listView.setVisibility(View.GONE);
		}
	}
}
