/*
 * Runnable that refreshes BankinHistoryFragment's list on the thread it is posted to. When found
 * is true it installs a new HistoryAdapter over the owner's rows and shows the list. Otherwise it
 * shows the not-found text on the owner's noRecordButton and hides the list.
 */
package com.brilelix.driver.main.bankin;

import android.view.View;

import com.brilelix.driver.R;

class BankinListUpdater implements Runnable {
	final BankinHistoryFragment owner;
	private final boolean found;
	
	BankinListUpdater(BankinHistoryFragment owner, boolean found) {
		this.owner = owner;
		this.found = found;
	}
	
	@Override
	public void run() {
		if (this.found) {
            // A new adapter is built on every run, so the list always reflects the owner's rows at
            // that moment.
            this.owner.list.setAdapter(new HistoryAdapter(this.owner.activity, this.owner.rows));
            this.owner.noRecordButton.setVisibility(View.GONE);
            this.owner.list.setVisibility(View.VISIBLE);
        } else {
            this.owner.noRecordButton.setText(this.owner.context.getString(R.string.alert_not_found));
            this.owner.noRecordButton.setVisibility(View.VISIBLE);
            this.owner.list.setVisibility(View.GONE);
        }
	}
}
