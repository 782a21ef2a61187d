package com.brilelix.driver.splash;

import android.support.v4.view.bh;
import android.support.v4.widget.ax;
import android.view.View;

/**
 * Opens a list of the given strings; the picked index goes to ChoiceSelectedListener.
 */
class ShowChoicesTouchListener implements bh {
	final Act_Splash splash;
	private final String[] choices;

	ShowChoicesTouchListener(final Act_Splash activity,
			final String[] strings) {
		this.splash = activity;
		this.choices = strings;
	}

	@Override
	public void a(final View v) {
		new ax(this.splash.activity, this.choices, null,
				new ChoiceSelectedListener(this));
	}
}
