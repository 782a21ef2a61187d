package com.brilelix.driver.splash;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Title tap handler; one static call, fragment and view unused.
 */
class LoginTitleTouchListener implements bh {
	final LoginFragment fragment;

	LoginTitleTouchListener(final LoginFragment loginFragment) {
		this.fragment = loginFragment;
	}

	@Override
	public void a(final View v) {
		android.support.v4.i.s.a();
	}
}
