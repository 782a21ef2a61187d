/*
 * Tap handler for the no-record button. It shows the downloading text, then starts a new load of
 * verified and then waiting records.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.R;

class LoadTouchListener implements TapListener {
	final BankinFragment fragment;
	
	LoadTouchListener(BankinFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTap(View view) {
		this.fragment.noRecordButton.setText(this.fragment.context.getString(R.string.noti_downloading));
	    this.fragment.loadVerifiedRecords();
	}
}
