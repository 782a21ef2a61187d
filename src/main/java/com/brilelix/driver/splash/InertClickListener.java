package com.brilelix.driver.splash;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Tap handler that makes one static call and ignores both the held fragment and the view.
 */
class InertClickListener implements bh {
	final ScreenThreeFragment splash;

	InertClickListener(final ScreenThreeFragment fragment) {
		this.splash = fragment;
	}

	@Override
	public void a(final View v) {
		android.support.v4.i.s.a();
	}
}
