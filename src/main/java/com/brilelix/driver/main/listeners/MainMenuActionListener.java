/*
 * Opens the drawer on tap by casting the fragment's activity to Act_Main, so any other host
 * activity throws ClassCastException.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class MainMenuActionListener implements TapListener {
	final PhotoUploadFragment controller;

	MainMenuActionListener(PhotoUploadFragment fragment) {
		controller = fragment;
	}

	@Override
	public void onTap(View view) {
		((Act_Main) controller.activity).openDrawer();
	}
}
