/*
 * Cancels the QrPaymentDialog when its home button is tapped, which also destroys the dialog's
 * WebView.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

class QrCloseTouchListener implements TapListener {
	final QrPaymentDialog owner;

	QrCloseTouchListener( QrPaymentDialog dialog ) {
		owner = dialog;
	}

	public void onTap( View v ) {
		owner.cancel();
	}
}
