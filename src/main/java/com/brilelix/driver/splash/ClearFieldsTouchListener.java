package com.brilelix.driver.splash;

import android.support.v4.view.bh;
import android.view.View;
import android.widget.EditText;

import com.brilelix.driver.R;

/**
 * Clears both fields; each change fires the text watcher, which re-evaluates confirm.
 */
class ClearFieldsTouchListener implements bh {
	final LoginFragment fragment;

	ClearFieldsTouchListener(final LoginFragment loginFragment) {
		this.fragment = loginFragment;
	}

	@Override
	public void a(final View v) {
		((EditText) fragment.fragmentView.findViewById(R.id.edtxtUserName)).setText("");
		((EditText) fragment.fragmentView.findViewById(R.id.edtxtPassword)).setText("");
	}
}
