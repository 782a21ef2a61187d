/*
 * Tap handler on the terms title whose only action is DeviceUtils.ignore(); the stored fragment is
 * not used here.
 */
package com.brilelix.driver.splash;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

class TermsTitleTouchListener implements TapListener {
	final TermsFragment fragment;

	TermsTitleTouchListener(final TermsFragment termsFragment) {
		this.fragment = termsFragment;
	}

	@Override
	public void onTap(final View v) {
		DeviceUtils.ignore();
	}
}
