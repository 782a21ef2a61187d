package com.brilelix.driver.main.bankin;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Resets the form first and then shows page 11.
 */
class SubmitClick implements TapListener {

	final BankinFragment2 owner;

	SubmitClick(BankinFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public void onTap(View view) {
		owner.reset();
		((Act_Main) owner.activity).showPage(11);
	}

}
