/*
 * Tap handler that calls Act_Splash.showAlert with 2; the other listeners pass 0, 1 and 3.
 */
package com.brilelix.driver.splash;

import android.support.v4.view.TapListener;
import android.view.View;

class TermsClickListener implements TapListener {
	final Act_Splash splash;

	TermsClickListener(Act_Splash activity) {
		this.splash = activity;
	}

	@Override
	public void onTap(View v) {
		this.splash.showAlert(2);
	}
}
