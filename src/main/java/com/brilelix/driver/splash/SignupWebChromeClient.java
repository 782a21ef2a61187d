/*
 * Chrome client for the signup web view that passes each page-load progress value, from 0 to 100,
 * to SignupFragment.updateProgress.
 */
package com.brilelix.driver.splash;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SignupWebChromeClient extends WebChromeClient {
	final SignupFragment fragment;

	SignupWebChromeClient(final SignupFragment signupFragment) {
		super();
		this.fragment = signupFragment;
	}

	@Override
	public void onProgressChanged(final WebView view, final int newProgress) {
		this.fragment.updateProgress(newProgress);
	}
}
