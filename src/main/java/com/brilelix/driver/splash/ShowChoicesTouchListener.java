/*
 * Tap handler that opens a ChoiceDialog listing the given strings. The pick goes to
 * ChoiceSelectedListener, which reaches the activity through this object's splash field.
 */
package com.brilelix.driver.splash;

import android.support.v4.view.TapListener;
import android.support.v4.widget.ChoiceDialog;
import android.view.View;

class ShowChoicesTouchListener implements TapListener {
	final Act_Splash splash;
	private final String[] choices;

	ShowChoicesTouchListener(final Act_Splash activity,
			final String[] strings) {
		this.splash = activity;
		this.choices = strings;
	}

	@Override
	public void onTap(final View v) {
		new ChoiceDialog(this.splash.activity, this.choices, null,
				new ChoiceSelectedListener(this));
	}
}
