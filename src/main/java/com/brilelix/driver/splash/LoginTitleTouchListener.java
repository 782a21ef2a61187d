package com.brilelix.driver.splash;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

/**
 * Title tap handler; one static call, fragment and view unused.
 */
class LoginTitleTouchListener implements TapListener {
	final LoginFragment fragment;

	LoginTitleTouchListener(final LoginFragment loginFragment) {
		this.fragment = loginFragment;
	}

	@Override
	public void onTap(final View v) {
		DeviceUtils.ignore();
	}
}
