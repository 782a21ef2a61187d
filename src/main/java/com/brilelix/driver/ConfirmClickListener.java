package com.brilelix.driver;

import android.support.v4.view.TapListener;
import android.view.View;

/**
 * Passes the confirm button action to onConfirm; the listener decides whether to close.
 */
class ConfirmClickListener implements TapListener {

	final ConfirmDialog dialog;
	private final ConfirmDialogListener listener;

	ConfirmClickListener( final ConfirmDialog dialog, final ConfirmDialogListener listener ) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onTap(View view) {
		listener.onConfirm(dialog);
	}

}
