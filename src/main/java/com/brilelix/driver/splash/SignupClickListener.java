/*
 * Tap handler that calls Act_Splash.showAlert with 0; the sibling listeners pass 1, 2 and 3.
 */
package com.brilelix.driver.splash;

import android.support.v4.view.TapListener;
import android.view.View;

class SignupClickListener implements TapListener {
	final Act_Splash splash;

	SignupClickListener(Act_Splash activity) {
		this.splash = activity;
	}

	@Override
	public void onTap(View v) {
		this.splash.showAlert(0);
	}
}
