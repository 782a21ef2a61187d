/*
 * Tap handler that calls Act_Splash.showAlert with 1; the sibling listeners pass 0, 2 and 3.
 */
package com.brilelix.driver.splash;

import android.support.v4.view.TapListener;
import android.view.View;

class LoginClickListener implements TapListener {
	final Act_Splash splash;

	LoginClickListener(Act_Splash activity) {
		this.splash = activity;
	}

	@Override
	public void onTap(View v) {
		this.splash.showAlert(1);
	}
}
