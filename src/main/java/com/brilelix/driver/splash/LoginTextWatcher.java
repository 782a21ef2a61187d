/*
 * Keeps the login confirm button enabled only while both credential fields hold text. One instance
 * is registered on both fields of a LoginFragment. Only onTextChanged acts; the before and after
 * hooks do nothing.
 */
package com.brilelix.driver.splash;

import android.support.v4.d.StringUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.brilelix.driver.R;

class LoginTextWatcher implements TextWatcher {
	/**
	 * Owning fragment; its fragmentView must be inflated before the first text change arrives.
	 */
	final LoginFragment fragment;

	LoginTextWatcher(final LoginFragment loginFragment) {
		this.fragment = loginFragment;
	}

	/**
	 * Left empty because the check needs the field contents after the edit, which onTextChanged
	 * already sees.
	 */
	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count,
			final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		// Rereads both fields on every change, enabling confirm only when StringUtils.isEmpty is false for both.
		if (!StringUtils.isEmpty(((EditText) fragment.fragmentView.findViewById(R.id.edtxtUserName)).getText().toString())
				&& !StringUtils.isEmpty(((EditText) fragment.fragmentView.findViewById(R.id.edtxtPassword)).getText().toString()))
			((Button) fragment.fragmentView.findViewById(R.id.btnConfirm)).setEnabled(true);
		else
			((Button) fragment.fragmentView.findViewById(R.id.btnConfirm)).setEnabled(false);
	}

	@Override
	public void afterTextChanged(final Editable s) {
	}
}
