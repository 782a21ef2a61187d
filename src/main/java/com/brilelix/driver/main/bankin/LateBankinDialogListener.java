/*
 * Listener for the late bank-in warning dialog. Confirming cancels the dialog, and the cancel
 * callback does nothing.
 */
package com.brilelix.driver.main.bankin;

import android.app.Dialog;

class LateBankinDialogListener implements com.brilelix.driver.ConfirmDialogListener {
	final BankinFragment fragment;
	
	LateBankinDialogListener(BankinFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onConfirm(Dialog dialog) {
		dialog.cancel();
	}
	
	@Override
	public void onCancel(Dialog dialog) {
		
	}
}
