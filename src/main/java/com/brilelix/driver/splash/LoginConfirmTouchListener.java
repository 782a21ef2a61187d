package com.brilelix.driver.splash;

import android.support.v4.view.bh;
import android.view.View;
import android.widget.EditText;

import com.brilelix.driver.R;

import org.json.simple.JSONObject;

/**
 * Confirm tap: logs in with the typed user name and password (bf passes taps only while enabled).
 */
class LoginConfirmTouchListener implements bh {
	final LoginFragment fragment;

	LoginConfirmTouchListener(final LoginFragment loginFragment) {
		this.fragment = loginFragment;
	}

	@Override
	public void a(final View v) {
		final JSONObject data = new JSONObject();
		data.put(android.support.v4.h.a_2.bs,
				((EditText) fragment.fragmentView.findViewById(R.id.edtxtUserName)).getText().toString());
		data.put(android.support.v4.h.a_2.aF,
				((EditText) fragment.fragmentView.findViewById(R.id.edtxtPassword)).getText().toString());
		((Act_Splash) fragment.b).loginUser(data);
	}
}
