/*
 * Keeps link navigation inside the dialog's WebView and clears its cache after each page load.
 */
package com.brilelix.driver.main.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class QrWebViewClient extends WebViewClient {
	final QrPaymentDialog owner;

	QrWebViewClient( QrPaymentDialog dialog ) {
		owner = dialog;
	}

	public void onPageFinished( WebView view, String url ) {
		// Passing true also removes cached files on disk, not only in memory.
		view.clearCache( true );
	}

	// keep every link inside this WebView
	public boolean shouldOverrideUrlLoading( WebView view, String url ) {
		view.loadUrl( url );
		return true;
	}
} // class
