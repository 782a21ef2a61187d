package com.brilelix.driver.main.bankin;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Resets the form first and then shows message 11.
 */
class SubmitClick implements bh {

	final BankinFragment2 owner;

	SubmitClick(BankinFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public void a(View view) {
		owner.reset();
		((Act_Main) owner.b).showMessage(11);
	}

}
