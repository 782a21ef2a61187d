/*
 * Tap handler bound to one BankinSubmitFragment; each tap acts only on that fragment and its host
 * activity.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Resets the form first and then shows message 11.
 */
class CancelClick implements TapListener {

	final BankinSubmitFragment owner;

	CancelClick(BankinSubmitFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onTap(View view) {
		// The host must be an Act_Main, or the cast throws ClassCastException.
		owner.reset();
		((Act_Main) owner.activity).showPage(11);
	}

}
