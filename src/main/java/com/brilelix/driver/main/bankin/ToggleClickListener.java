/*
 * Click listener bound to one row position of a BankinHistoryAdapter. It reads the adapter's
 * current checked state for that position and sets the opposite through setRowChecked.
 */
package com.brilelix.driver.main.bankin;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final BankinHistoryAdapter adapter;
	private final int position;
	
	ToggleClickListener(BankinHistoryAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		if (this.adapter.checkedStates.get(this.position)) {
			this.adapter.setRowChecked(this.position, false);
		} else {
			this.adapter.setRowChecked(this.position, true);
		}
	}
}
