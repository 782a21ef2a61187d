/*
 * Bound to imgbtnOther by setupHeader. A tap calls showPage(7) on the host, which is cast to
 * Act_Main.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Shows message 7. owner.activity must be an Act_Main.
 */
class OtherMenuClick implements TapListener {

	final BankinHistoryFragment owner;

	OtherMenuClick(BankinHistoryFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onTap(View view) {
		((Act_Main) owner.activity).showPage(7);
	}

}
