package com.brilelix.driver.main.bankin;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Click handler that shows message 7. owner.b must be an Act_Main.
 */
class MenuOpenClick implements bh {

	final BankinFragment2 owner;

	MenuOpenClick(BankinFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public void a(View view) {
		((Act_Main) owner.b).showMessage(7);
	}

}
