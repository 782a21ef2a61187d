/*
 * Runnable that BankinFragment.showRecords posts to the UI thread. When found is true it builds a
 * BankinHistoryAdapter over the fragment's records, wired to the fragment through
 * BankinCallbackImpl. Otherwise it shows the not-found text.
 */
package com.brilelix.driver.main.bankin;

import android.view.View;

import com.brilelix.driver.R;

class ListRefreshUpdater implements Runnable {
	final BankinFragment fragment; 
	private final boolean found;
	
	ListRefreshUpdater(BankinFragment fragment, boolean found) {
		this.fragment = fragment;
		this.found = found;
	}
	
	@Override
	public void run() {
		if (this.found) {
            // BankinCallbackImpl keeps this updater, so adapter events reach the fragment through
            // its fragment field.
            this.fragment.listView.setAdapter(new BankinHistoryAdapter(this.fragment.activity, this.fragment.records, new BankinCallbackImpl(this)));
            // Every row starts selected after a load.
            if (this.fragment.listView.getAdapter() != null) ((BankinHistoryAdapter) this.fragment.listView.getAdapter()).selectAll();
            this.fragment.noRecordButton.setVisibility(View.GONE);
            this.fragment.listView.setVisibility(View.VISIBLE);
        } else {
            // The button text replaces the downloading text set by LoadTouchListener.
            this.fragment.noRecordButton.setText(this.fragment.context.getString(R.string.alert_not_found));
            this.fragment.noRecordButton.setVisibility(View.VISIBLE);
            this.fragment.listView.setVisibility(View.GONE);
        }
	}
}
