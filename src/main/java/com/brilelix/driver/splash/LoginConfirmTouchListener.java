package com.brilelix.driver.splash;

import android.support.v4.h.Keys;
import android.support.v4.view.TapListener;
import android.view.View;
import android.widget.EditText;

import com.brilelix.driver.R;

import org.json.simple.JSONObject;

/**
 * Confirm tap: logs in with the typed user name and password (TapTouchListener passes taps only while enabled).
 */
class LoginConfirmTouchListener implements TapListener {
	final LoginFragment fragment;

	LoginConfirmTouchListener(final LoginFragment loginFragment) {
		this.fragment = loginFragment;
	}

	@Override
	public void onTap(final View v) {
		final JSONObject data = new JSONObject();
		data.put(Keys.bs,
				((EditText) fragment.fragmentView.findViewById(R.id.edtxtUserName)).getText().toString());
		data.put(Keys.aF,
				((EditText) fragment.fragmentView.findViewById(R.id.edtxtPassword)).getText().toString());
		((Act_Splash) fragment.activity).loginUser(data);
	}
}
