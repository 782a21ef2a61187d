package com.brilelix.driver;

import android.support.v4.view.TapListener;
import android.view.View;

/**
 * Passes the cancel button action to onCancel; the listener decides whether to close.
 */
class CancelClickListener implements TapListener {

	final ConfirmDialog dialog;
	private final ConfirmDialogListener listener;

	CancelClickListener( final ConfirmDialog dialog, final ConfirmDialogListener listener ) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onTap( View view ) {
		listener.onCancel(dialog);
	}

}
