/*
 * Tap handler that calls Act_Splash.showAlert with 3; the login, signup and terms listeners pass
 * 1, 0 and 2.
 */
package com.brilelix.driver.splash;

import android.support.v4.view.TapListener;
import android.view.View;

class ScreenThreeClickListener implements TapListener {
	final Act_Splash splash;

	ScreenThreeClickListener(Act_Splash activity) {
		this.splash = activity;
	}

	@Override
	public void onTap(View v) {
		this.splash.showAlert(3);
	}
}
