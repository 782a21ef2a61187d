package com.brilelix.driver.main.recording.contact;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Asks the main activity to show page 7 on each tap. The fragment's activity must be an Act_Main,
 * because the cast would otherwise throw.
 */
class OtherButtonTouchListener implements TapListener {

	OtherButtonTouchListener (ContactFragment owner) {
		this.owner = owner;
	}
	
	final ContactFragment owner;
	
	@Override
	public void onTap(final View view) {
    	((Act_Main)owner.activity).showPage(7);
	}
}
