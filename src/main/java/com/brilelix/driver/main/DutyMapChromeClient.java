/*
 * Forwards the map web view's load progress to the owning DutyMapFragment, whose updateProgress
 * shows, advances or hides its progress bar.
 */
package com.brilelix.driver.main;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DutyMapChromeClient extends WebChromeClient {

    final DutyMapFragment fragment;

    DutyMapChromeClient(DutyMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        fragment.updateProgress(newProgress);
    }
}
