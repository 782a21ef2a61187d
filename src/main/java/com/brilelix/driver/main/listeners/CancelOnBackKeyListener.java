/*
 * Cancels the owning EditTimeDialog when the back key reaches it.
 */
package com.brilelix.driver.main.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelOnBackKeyListener implements DialogInterface.OnKeyListener {
	final EditTimeDialog owner;

	CancelOnBackKeyListener( EditTimeDialog timeDialog ) {
		owner = timeDialog;
	}

	// cancel dialog when back is pressed
	public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event ) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			owner.cancel();
		}
		// Returns true for every key, so each key event is marked as handled, back or not.
		return true;
	}
} // class
