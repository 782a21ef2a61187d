package com.brilelix.driver.main.bankin;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Shows message 7. owner.b must be an Act_Main.
 */
class OtherMenuClick implements bh {

	final BankinHistoryFragment owner;

	OtherMenuClick(BankinHistoryFragment fragment) {
		owner = fragment;
	}

	@Override
	public void a(View view) {
		((Act_Main) owner.b).showMessage(7);
	}

}
