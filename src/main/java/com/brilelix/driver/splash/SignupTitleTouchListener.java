/*
 * Tap handler registered on the signup title. It only calls DeviceUtils.ignore(), and the stored
 * fragment is not used here.
 */
package com.brilelix.driver.splash;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

class SignupTitleTouchListener implements TapListener {
	final SignupFragment fragment;

	SignupTitleTouchListener(final SignupFragment signupFragment) {
		this.fragment = signupFragment;
	}

	@Override
	public void onTap(final View v) {
		DeviceUtils.ignore();
	}
}
