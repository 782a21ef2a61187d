package com.brilelix.driver.main.listeners;

/**
 * Gives the QR page focus on touch, as the app's web view listener does.
 */
class QrWebTouchListener extends com.brilelix.driver.WebViewTouchListener {

	QrWebTouchListener( QrPaymentDialog dialog ) {
		super( dialog );
	}
}
