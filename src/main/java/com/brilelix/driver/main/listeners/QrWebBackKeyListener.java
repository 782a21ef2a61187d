/*
 * Moves the WebView back through its history on the back key.
 */
package com.brilelix.driver.main.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

// handle back button action
class QrWebBackKeyListener implements View.OnKeyListener {
	final QrPaymentDialog owner;

	QrWebBackKeyListener( QrPaymentDialog dialog ) {
		owner = dialog;
	}

	public boolean onKey( View v, int keyCode, KeyEvent event ) {
		// Only key-down is handled, so one back press steps back once rather than once for down
		// and once for up.
		if ( event.getAction() == KeyEvent.ACTION_DOWN ) {
			WebView webView = (WebView) v;
			switch ( keyCode ) {
				case KeyEvent.KEYCODE_BACK:
					if ( webView.canGoBack() ) {
						webView.goBack();
						return true;
					}
					break;
			}
		}
		// False leaves the event unhandled here when there is no history or the key is not back.
		return false;
	}
} // class
