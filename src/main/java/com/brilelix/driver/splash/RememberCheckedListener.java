package com.brilelix.driver.splash;

import android.support.v4.a.a.Prefs;
import android.widget.CompoundButton;

/**
 * Stores the remember-me choice that LoginFragment reads to prefill the password.
 */
class RememberCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final LoginFragment fragment;

	RememberCheckedListener(final LoginFragment loginFragment) {
		this.fragment = loginFragment;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		Prefs.put(fragment.activity, "rememberMe", isChecked);
	}
}
