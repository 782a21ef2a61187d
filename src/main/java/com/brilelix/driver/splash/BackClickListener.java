package com.brilelix.driver.splash;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Tap acts as back; the fragment's b field must hold an Act_Splash or the cast fails.
 */
class BackClickListener implements bh {
	final ScreenThreeFragment splash;

	BackClickListener(final ScreenThreeFragment fragment) {
		this.splash = fragment;
	}

	@Override
	public void a(final View v) {
		((Act_Splash) this.splash.b).onBackPressed();
	}
}
