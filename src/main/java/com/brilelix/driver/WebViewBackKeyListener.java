package com.brilelix.driver;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

class WebViewBackKeyListener implements View.OnKeyListener {

	final AppWebView webView;

	WebViewBackKeyListener(AppWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onKey( View v , int keyCode , KeyEvent event ) {

		boolean back = false;
        // Only key-down is handled, so key-up always returns false.
        if ( event.getAction() == KeyEvent.ACTION_DOWN ) {

            // Back is consumed only when there is history; otherwise it passes on.
            if ( (keyCode == KeyEvent.KEYCODE_BACK) && ((WebView) v).canGoBack() ) {
                ((WebView) v).goBack();
                back = true;
            }

        }

        return back;

	}

}
