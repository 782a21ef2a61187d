/*
 * Tap handler for the signup header's back arrow that casts the fragment's activity to Act_Splash
 * and runs its back-press handling.
 */
package com.brilelix.driver.splash;

import android.support.v4.view.TapListener;
import android.view.View;

class SignupHomeTouchListener implements TapListener {
	final SignupFragment fragment;

	SignupHomeTouchListener(final SignupFragment signupFragment) {
		this.fragment = signupFragment;
	}

	@Override
	public void onTap(final View v) {
		((Act_Splash) this.fragment.activity).onBackPressed();
	}
}
