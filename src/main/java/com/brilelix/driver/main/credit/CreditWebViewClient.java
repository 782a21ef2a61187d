/*
 * Keeps the payment page's navigation inside the fragment's WebView, clears its cache after each
 * load, and reports load errors through the main activity.
 */
package com.brilelix.driver.main.credit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilelix.driver.main.Act_Main;

class CreditWebViewClient extends WebViewClient {

    final CreditFragment fragment;

    CreditWebViewClient(CreditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.clearCache(true);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        ((Act_Main) fragment.activity).showMessage(description);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads every link in the same view and returns true, so no other app handles it.
        view.loadUrl(url);
        return true;
    }
}
