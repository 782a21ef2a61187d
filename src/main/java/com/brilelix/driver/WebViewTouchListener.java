package com.brilelix.driver;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the web view the focus when it is touched, so the page's form fields take the keyboard; the
 * touch itself goes on to the page.
 */
class WebViewTouchListener implements View.OnTouchListener {

	final AppWebView webView;

	WebViewTouchListener( AppWebView webView ) {
		this.webView = webView;
	}

	@Override
	public boolean onTouch( View v , MotionEvent event ) {

		if ( (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) && !v.hasFocus() ) {
			v.requestFocus();
		}
		return false;

	}

}
