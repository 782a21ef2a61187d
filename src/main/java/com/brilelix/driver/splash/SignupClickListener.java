package com.brilelix.driver.splash;

import android.support.v4.view.bh;
import android.view.View;

class SignupClickListener implements bh {
	final Act_Splash splash;

	SignupClickListener(Act_Splash activity) {
		this.splash = activity;
	}

	@Override
	public void a(View v) {
		// 0 is the number ScreenSwitchRunnable maps to SignupFragment.
		this.splash.showAlert(0);
	}
}
