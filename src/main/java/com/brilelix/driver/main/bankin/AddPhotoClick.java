/*
 * Forwards a tap to owner.showPhotoPicker on the BankinSubmitFragment given at construction, which
 * does all the work.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.view.TapListener;
import android.view.View;

class AddPhotoClick implements TapListener {

	final BankinSubmitFragment owner;

	AddPhotoClick(BankinSubmitFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onTap(View view) {
		owner.showPhotoPicker();
	}

}
