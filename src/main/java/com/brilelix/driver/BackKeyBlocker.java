package com.brilelix.driver;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyBlocker implements DialogInterface.OnKeyListener {

	final ConfirmDialog dialog;

	BackKeyBlocker( ConfirmDialog dialog ) {
		this.dialog = dialog;
	}

	/**
	 * Consumes every key event, so back never cancels the dialog.
	 */
	@Override
	public boolean onKey( DialogInterface dialog , int keyCode , KeyEvent event ) {
		return true;
	}

}
