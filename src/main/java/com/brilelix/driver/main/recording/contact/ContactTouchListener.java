package com.brilelix.driver.main.recording.contact;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Wraps row touches; the click callback takes no action.
 */
class ContactTouchListener implements bh {

	ContactTouchListener(ContactAdapter owner) {
		this.owner = owner;
	}
	
	final ContactAdapter owner;

	@Override
	public void a(View sourceView) {

	}

}
