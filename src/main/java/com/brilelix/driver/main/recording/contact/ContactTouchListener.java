package com.brilelix.driver.main.recording.contact;

import android.support.v4.view.TapListener;
import android.view.View;

/**
 * Receives the taps ContactAdapter routes from each row through a TapTouchListener and does
 * nothing with them.
 */
class ContactTouchListener implements TapListener {

	ContactTouchListener(ContactAdapter owner) {
		this.owner = owner;
	}
	
	final ContactAdapter owner;

	@Override
	public void onTap(View sourceView) {

	}

}
