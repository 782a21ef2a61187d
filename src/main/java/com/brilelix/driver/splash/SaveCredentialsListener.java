package com.brilelix.driver.splash;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * On confirm, saves the chosen value under two keys and a string built around it under a third,
 * then reconnects and fetches config.
 */
class SaveCredentialsListener implements DialogInterface.OnClickListener {
	private final EditText textField;
	final Act_Splash splash;

	SaveCredentialsListener(final Act_Splash activity, final EditText text) {
		this.splash = activity;
		this.textField = text;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Starts from the stored value, falling back to a default assembled from constant pieces.
		String input = android.support.v4.a.a.a_2.b(this.splash.context,
				android.support.v4.h.a_2.be,
				android.support.v4.d.c_2.a(android.support.v4.d.c_2.av, android.support.v4.d.c_2.av,
						android.support.v4.d.c_2.P, android.support.v4.d.c_2.g, android.support.v4.d.c_2.P,
						android.support.v4.d.c_2.g, android.support.v4.d.c_2.av, android.support.v4.d.c_2.av,
						android.support.v4.d.c_2.D, android.support.v4.d.c_2.g, android.support.v4.d.c_2.N,
						android.support.v4.d.c_2.ag));
		// The typed text replaces it only when c_2.a is false for that text.
		if (!android.support.v4.d.c_2.a(this.textField.getText().toString()))
			input = this.textField.getText().toString();

		// All three values are written before the reconnect and config fetch below run.
		android.support.v4.a.a.a_2.a(this.splash.context, android.support.v4.h.a_2.be, input);
		android.support.v4.a.a.a_2.a(this.splash.context, android.support.v4.h.a_2.bb, input);
		android.support.v4.a.a.a_2.a(this.splash.context, android.support.v4.h.a_2.bv,
				android.support.v4.d.c_2.a(android.support.v4.d.c_2.ay, android.support.v4.d.c_2.J,
						android.support.v4.d.c_2.J, android.support.v4.d.c_2.r, android.support.v4.d.c_2.b,
						android.support.v4.d.c_2.a_3, android.support.v4.d.c_2.a_3, input, android.support.v4.d.c_2.a_3,
						android.support.v4.d.c_2.s, android.support.v4.d.c_2.r, android.support.v4.d.c_2.az,
						android.support.v4.d.c_2.a_3, android.support.v4.d.c_2.s, android.support.v4.d.c_2.r,
						android.support.v4.d.c_2.r, android.support.v4.d.c_2.a_3));

		// Retry counter starts over for the fresh fetch.
		this.splash.retryCount = 0;
		// Without a socket connection the reconnect call is skipped.
		if (this.splash.socketConnection != null) {
			this.splash.bindSocketService().c();
		}

		this.splash.fetchServerConfig();
	}
}
