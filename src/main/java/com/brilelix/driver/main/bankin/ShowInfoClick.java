package com.brilelix.driver.main.bankin;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Calls android.support.v4.i.s.a without using the owner.
 */
class ShowInfoClick implements bh {

	final BankinFragment2 owner;

	ShowInfoClick(BankinFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public void a(View view) {
		android.support.v4.i.s.a();
	}

}
