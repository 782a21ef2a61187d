/*
 * Tap handler for the login cancel button that empties the user name and password fields of the
 * fragment's view. LoginTextWatcher then sees both empty and disables confirm.
 */
package com.brilelix.driver.splash;

import android.support.v4.view.TapListener;
import android.view.View;
import android.widget.EditText;

import com.brilelix.driver.R;

class ClearFieldsTouchListener implements TapListener {
	final LoginFragment fragment;

	ClearFieldsTouchListener(final LoginFragment loginFragment) {
		this.fragment = loginFragment;
	}

	@Override
	public void onTap(final View v) {
		((EditText) fragment.fragmentView.findViewById(R.id.edtxtUserName)).setText("");
		((EditText) fragment.fragmentView.findViewById(R.id.edtxtPassword)).setText("");
	}
}
