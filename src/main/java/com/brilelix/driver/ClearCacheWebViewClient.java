package com.brilelix.driver;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ClearCacheWebViewClient extends WebViewClient {

	final AppWebView webView;

	ClearCacheWebViewClient(final AppWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading( WebView view , String url ) {

		// Every link loads inside this view instead of an external app.
		view.loadUrl( url );
		return true;

	}

	@Override
	public void onPageFinished( WebView view , String url ) {
		// Clears the cache, including disk files, after every page finishes loading.
		view.clearCache( true );
	}

}
