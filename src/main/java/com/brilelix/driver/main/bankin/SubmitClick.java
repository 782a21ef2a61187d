/*
 * Forwards a tap to owner.submit on the BankinSubmitFragment given at construction.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.view.TapListener;
import android.view.View;

class SubmitClick implements TapListener {

	final BankinSubmitFragment owner;

	SubmitClick(BankinSubmitFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onTap(View view) {
		owner.submit();
	}

}
