/*
 * Runnable that replaces Act_Splash's shared dialog with one built from the given builder and
 * shows it as non-cancelable. A dialog that is already showing is dismissed first, so two do not
 * stack.
 */
package com.brilelix.driver.splash;

import android.app.AlertDialog;

class ShowDialogRunnable implements Runnable {
	final Act_Splash splash;
	private final AlertDialog.Builder builder;

	ShowDialogRunnable(final Act_Splash activity, final AlertDialog.Builder builder) {
		this.splash = activity;
		this.builder = builder;
	}

	@Override
	public void run() {
		if (this.splash.dialog == null) {
			this.splash.dialog = (new AlertDialog.Builder(this.splash.activity))
					.create();
			this.splash.dialog.setCancelable(false);
		} else if (this.splash.dialog.isShowing()) {
			// An earlier dialog still showing is closed, so they do not stack.
			this.splash.dialog.dismiss();
		}
		this.splash.dialog = this.builder.create();
		this.splash.dialog.setCancelable(false);
		// Nothing is shown once the activity is finishing, because its window is going away.
		if ((!this.splash.dialog.isShowing()) && (!this.splash.activity.isFinishing())) {
			this.splash.dialog.show();
		}
	}
}
