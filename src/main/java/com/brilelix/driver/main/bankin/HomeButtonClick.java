/*
 * Bound to imgbtnHome by setupHeader. A tap calls openDrawer on the host, and the cast throws
 * ClassCastException for any non-Act_Main host.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Opens the drawer. owner.activity must be an Act_Main.
 */
class HomeButtonClick implements TapListener {

	final BankinHistoryFragment owner;

	HomeButtonClick(BankinHistoryFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onTap(View view) {
		((Act_Main) owner.activity).openDrawer();
	}

}
