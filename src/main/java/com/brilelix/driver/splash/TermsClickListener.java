package com.brilelix.driver.splash;

import android.support.v4.view.bh;
import android.view.View;

class TermsClickListener implements bh {
	final Act_Splash splash;

	TermsClickListener(Act_Splash activity) {
		this.splash = activity;
	}

	@Override
	public void a(View v) {
		// 2 is the number ScreenSwitchRunnable maps to TermsFragment.
		this.splash.showAlert(2);
	}
}
