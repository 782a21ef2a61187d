/*
 * Cancels the QrPaymentDialog on the back key.
 */
package com.brilelix.driver.main.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

// cancel dialog when back is pressed
class QrDialogBackKeyListener implements DialogInterface.OnKeyListener {
	final QrPaymentDialog owner;

	QrDialogBackKeyListener( QrPaymentDialog paymentDialog ) {
		owner = paymentDialog;
	}

	public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event ) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			owner.cancel();
		}
		// Returns true for every key, so the dialog treats each key event as handled, back or not.
		return true;
	}
} // class
