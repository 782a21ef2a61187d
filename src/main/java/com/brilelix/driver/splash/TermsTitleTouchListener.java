package com.brilelix.driver.splash;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Title tap handler; one static call, fragment and view unused.
 */
class TermsTitleTouchListener implements bh {
	final TermsFragment fragment;

	TermsTitleTouchListener(final TermsFragment termsFragment) {
		this.fragment = termsFragment;
	}

	@Override
	public void a(final View v) {
		android.support.v4.i.s.a();
	}
}
