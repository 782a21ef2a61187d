/*
 * Focus listener that keeps the soft keyboard visible in the window of Act_Splash's current dialog
 * when its view gains focus. Losing focus does nothing, and the dialog must already be set when
 * focus arrives.
 */
package com.brilelix.driver.splash;

import android.view.View;
import android.view.WindowManager;

class SplashFocusChangeListener implements View.OnFocusChangeListener {
	final Act_Splash splash;

	SplashFocusChangeListener(final Act_Splash activity) {
		this.splash = activity;
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus) {
			this.splash.dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
}
