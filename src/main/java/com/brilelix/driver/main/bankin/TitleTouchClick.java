/*
 * Bound to the title text by BankinHistoryFragment.setupHeader, so title taps pass through
 * TapTouchListener to DeviceUtils.ignore.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

/**
 * Calls DeviceUtils.ignore without using the owner.
 */
class TitleTouchClick implements TapListener {

	final BankinHistoryFragment owner;

	TitleTouchClick(BankinHistoryFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onTap(View view) {
		DeviceUtils.ignore();
	}

}
