package com.brilelix.driver.main.listeners;

import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Opens the drawer on click; the cast requires the activity to be Act_Main.
 */
class MainMenuActionListener implements android.support.v4.view.bh {
	final PhotoUploadFragment controller;

	MainMenuActionListener(PhotoUploadFragment fragment) {
		controller = fragment;
	}

	@Override
	public void a(View view) {
		((Act_Main) controller.activity).openDrawer();
	}
}
