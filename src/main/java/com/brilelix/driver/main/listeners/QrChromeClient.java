/*
 * Forwards page load progress from the WebView to the QrPaymentDialog, which shows or hides its
 * progress bar.
 */
package com.brilelix.driver.main.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class QrChromeClient extends WebChromeClient {
	final QrPaymentDialog owner;

	QrChromeClient( QrPaymentDialog dialog ) {
		owner = dialog;
	}

	public void onProgressChanged( WebView view, int progress ) {
		owner.updateProgress( progress );
	}
}
