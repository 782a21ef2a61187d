package com.brilelix.driver.main.bankin;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Click handler that shows page 7. owner.activity must be an Act_Main.
 */
class MenuOpenClick implements TapListener {

	final BankinSubmitFragment owner;

	MenuOpenClick(BankinSubmitFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onTap(View view) {
		((Act_Main) owner.activity).showPage(7);
	}

}
