/*
 * Tap handler for a ScreenThreeFragment view that casts the fragment's activity to Act_Splash and
 * runs its back-press handling.
 */
package com.brilelix.driver.splash;

import android.support.v4.view.TapListener;
import android.view.View;

class BackClickListener implements TapListener {
	final ScreenThreeFragment splash;

	BackClickListener(final ScreenThreeFragment fragment) {
		this.splash = fragment;
	}

	@Override
	public void onTap(final View v) {
		((Act_Splash) this.splash.activity).onBackPressed();
	}
}
