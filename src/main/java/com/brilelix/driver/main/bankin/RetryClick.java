package com.brilelix.driver.main.bankin;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.R;

class RetryClick implements bh {

	final BankinHistoryFragment owner;

	RetryClick(BankinHistoryFragment fragment) {
		owner = fragment;
	}

	@Override
	public void a(View view) {
		// Shows the downloading text before requesting the history again.
		owner.noRecordButton.setText(owner.c
				.getString(R.string.noti_downloading));
		owner.loadHistory();
	}

}
