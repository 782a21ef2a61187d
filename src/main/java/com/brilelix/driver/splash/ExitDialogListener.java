/*
 * Confirm and cancel callbacks for an exit prompt. Confirming finishes Act_Splash and then closes
 * the dialog; cancelling only closes the dialog.
 */
package com.brilelix.driver.splash;

import android.app.Dialog;

import com.brilelix.driver.ConfirmDialogListener;

class ExitDialogListener implements ConfirmDialogListener {
	final Act_Splash splash;

	ExitDialogListener(final Act_Splash activity) {
		this.splash = activity;
	}

	@Override
	public void onConfirm(final Dialog dialog) {
		splash.finish();
		dialog.cancel();
	}

	@Override
	public void onCancel(final Dialog dialog) {
		dialog.cancel();
	}
}
