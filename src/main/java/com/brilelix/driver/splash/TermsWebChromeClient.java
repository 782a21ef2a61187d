/*
 * Chrome client for the terms web view that forwards each progress value, from 0 to 100, to
 * TermsFragment.updateProgress.
 */
package com.brilelix.driver.splash;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TermsWebChromeClient extends WebChromeClient {
	final TermsFragment fragment;

	TermsWebChromeClient(final TermsFragment termsFragment) {
		super();
		this.fragment = termsFragment;
	}

	@Override
	public void onProgressChanged(final WebView view, final int newProgress) {
		this.fragment.updateProgress(newProgress);
	}
}
