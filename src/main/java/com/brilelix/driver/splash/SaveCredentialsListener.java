/*
 * Dialog click handler that saves the text typed in an EditText under both Keys.be and Keys.bb,
 * falling back to the value already stored under Keys.be. It also stores under Keys.bv a longer
 * string built around that text. It then resets the activity's retry counter, disconnects the
 * socket when a connection exists, and asks Act_Splash to fetch the server configuration again.
 */
package com.brilelix.driver.splash;

import android.content.DialogInterface;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.widget.EditText;

class SaveCredentialsListener implements DialogInterface.OnClickListener {
	private final EditText textField;
	final Act_Splash splash;

	SaveCredentialsListener(final Act_Splash activity, final EditText text) {
		this.splash = activity;
		this.textField = text;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Starts from the stored Keys.be value, or from a fixed joined default when none is
		// stored.
		String input = Prefs.get(this.splash.context,
				Keys.be,
				StringUtils.join(StringUtils.av, StringUtils.av,
						StringUtils.P, StringUtils.g, StringUtils.P,
						StringUtils.g, StringUtils.av, StringUtils.av,
						StringUtils.D, StringUtils.g, StringUtils.N,
						StringUtils.ag));
		// The typed text replaces it only when StringUtils.isEmpty is false for that text.
		if (!StringUtils.isEmpty(this.textField.getText().toString()))
			input = this.textField.getText().toString();

		Prefs.put(this.splash.context, Keys.be, input);
		Prefs.put(this.splash.context, Keys.bb, input);
		// The input sits in the middle of a longer joined string, so Keys.bv always changes
		// together with Keys.be.
		Prefs.put(this.splash.context, Keys.bv,
				StringUtils.join(StringUtils.ay, StringUtils.J,
						StringUtils.J, StringUtils.r, StringUtils.b,
						StringUtils.a_3, StringUtils.a_3, input, StringUtils.a_3,
						StringUtils.s, StringUtils.r, StringUtils.az,
						StringUtils.a_3, StringUtils.s, StringUtils.r,
						StringUtils.r, StringUtils.a_3));

		this.splash.retryCount = 0;
		if (this.splash.socketConnection != null) {
			this.splash.bindSocketService().disconnect();
		}

		// Called last, after all three values are written and the counter is zeroed.
		this.splash.fetchServerConfig();
	}
}
