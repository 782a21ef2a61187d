package com.brilelix.driver.main.bankin;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Opens the drawer. owner.b must be an Act_Main.
 */
class DrawerOpenClick implements bh {

	final BankinFragment2 owner;

	DrawerOpenClick(BankinFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public void a(View view) {
		((Act_Main) owner.b).openDrawer();
	}
}
