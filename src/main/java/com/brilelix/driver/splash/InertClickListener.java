/*
 * Tap handler for a ScreenThreeFragment view whose only action is DeviceUtils.ignore(). The stored
 * fragment is not used here.
 */
package com.brilelix.driver.splash;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

class InertClickListener implements TapListener {
	final ScreenThreeFragment splash;

	InertClickListener(final ScreenThreeFragment fragment) {
		this.splash = fragment;
	}

	@Override
	public void onTap(final View v) {
		DeviceUtils.ignore();
	}
}
