/*
 * Key handler for the credit dialog that cancels it on Back.
 */
package com.brilelix.driver.main.credit;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelKeyListener implements DialogInterface.OnKeyListener {

	final CreditDialog dialog;

	CancelKeyListener(CreditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
		    this.dialog.cancel();
		}
		// Returns true for every key, so no key reaches the dialog's default handling.
		return true;
	}

}
