package com.brilelix.driver.splash;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Title tap handler; makes one static call and ignores the fragment and view.
 */
class SignupTitleTouchListener implements bh {
	final SignupFragment fragment;

	SignupTitleTouchListener(final SignupFragment signupFragment) {
		this.fragment = signupFragment;
	}

	@Override
	public void a(final View v) {
		android.support.v4.i.s.a();
	}
}
