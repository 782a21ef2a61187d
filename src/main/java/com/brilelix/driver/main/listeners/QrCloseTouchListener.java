package com.brilelix.driver.main.listeners;

import android.view.View;

class QrCloseTouchListener implements android.support.v4.view.bh {
	final QrPaymentDialog owner;

	QrCloseTouchListener( QrPaymentDialog dialog ) {
		owner = dialog;
	}

	/**
	 * Closes through cancel, so the WebView is destroyed as well.
	 */
	public void a( View v ) {
		owner.cancel();
	}
}
