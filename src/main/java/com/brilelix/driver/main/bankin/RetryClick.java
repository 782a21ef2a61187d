/*
 * Bound to noRecordButton. A tap sets the button text to the downloading notice and calls
 * loadHistory again.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.R;

class RetryClick implements TapListener {

	final BankinHistoryFragment owner;

	RetryClick(BankinHistoryFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onTap(View view) {
		owner.noRecordButton.setText(owner.context
				.getString(R.string.noti_downloading));
		owner.loadHistory();
	}

}
