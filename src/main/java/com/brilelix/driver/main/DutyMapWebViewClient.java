/*
 * Reacts to the duty map page loading in DutyMapFragment's web view. When a page finishes, it
 * sends an initialisation call and centres the map on either the fragment's stored driver
 * coordinates or the device's current location. It then asks the fragment to send its orders and
 * clears the cache. It reads the fragment's webView, driverLat, driverLng and activity fields
 * directly, so the fragment must have set them before a page finishes. Navigation inside the page
 * stays in the same web view.
 */
package com.brilelix.driver.main;

import android.support.v4.d.StringUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

class DutyMapWebViewClient extends WebViewClient {

    final DutyMapFragment fragment;

    DutyMapWebViewClient(DutyMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Initialises the map page, centres it on the driver (current location when none was given)
     * and then adds the orders.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // Sent before the centring and order calls, and these three steps always run in this
        // order.
        fragment.webView.loadUrl(StringUtils.join(StringUtils.aA, StringUtils.s, StringUtils.ak, StringUtils.s, StringUtils.q, StringUtils.Z, StringUtils.w, StringUtils.az, StringUtils.r, StringUtils.J, StringUtils.b, StringUtils.az, StringUtils.at, StringUtils.az, StringUtils.J, StringUtils.az, StringUtils.s, StringUtils.an, StringUtils.az, StringUtils.C, StringUtils.as, StringUtils.A, StringUtils.B));
        // An empty driverLat means no driver position was supplied, so the live latitude and
        // longitude from the activity's location helper are used, joined by the separator
        // StringUtils.e.
        if ("".equals(fragment.driverLat)) {
            fragment.webView.loadUrl(StringUtils.join(StringUtils.aA, StringUtils.s, StringUtils.ak, StringUtils.s, StringUtils.q, StringUtils.Z, StringUtils.w, StringUtils.az, StringUtils.r, StringUtils.J, StringUtils.b, StringUtils.q, StringUtils.as, StringUtils.J, StringUtils.G, StringUtils.o, StringUtils.an, StringUtils.s, StringUtils.J, StringUtils.an, StringUtils.at, StringUtils.L, StringUtils.A, "'", StringUtils.A, (new StringBuilder(String.valueOf(((Act_Main) fragment.activity).getLocationHelper().getLatitude()))).append(StringUtils.e).toString(), (new StringBuilder(String.valueOf(((Act_Main) fragment.activity).getLocationHelper().getLongitude()))).append(StringUtils.B).toString(), 
                "'", StringUtils.e, "'", StringUtils.az, StringUtils.Z, StringUtils.d, StringUtils.at, StringUtils.v, StringUtils.ao, StringUtils.s, StringUtils.r, StringUtils.v, StringUtils.r, StringUtils.az, StringUtils.at, StringUtils.v, StringUtils.ao, StringUtils.o, StringUtils.v, StringUtils.an, StringUtils.d, StringUtils.Z, StringUtils.s, StringUtils.J, StringUtils.az, StringUtils.d, StringUtils.at, StringUtils.g, StringUtils.r, StringUtils.at, StringUtils.L, "'", StringUtils.B));
        } else {
            fragment.webView.loadUrl(StringUtils.join(StringUtils.aA, StringUtils.s, StringUtils.ak, StringUtils.s, StringUtils.q, StringUtils.Z, StringUtils.w, StringUtils.az, StringUtils.r, StringUtils.J, StringUtils.b, StringUtils.q, StringUtils.as, StringUtils.J, StringUtils.G, StringUtils.o, StringUtils.an, StringUtils.s, StringUtils.J, StringUtils.an, StringUtils.at, StringUtils.L, StringUtils.A, "'", StringUtils.A, (new StringBuilder(jsString(String.valueOf(fragment.driverLat)))).append(StringUtils.e).toString(), (new StringBuilder(jsString(String.valueOf(fragment.driverLng)))).append(StringUtils.B).toString(), "'", StringUtils.e, "'", StringUtils.az, StringUtils.Z, StringUtils.d, StringUtils.at, StringUtils.v, StringUtils.ao, StringUtils.s, StringUtils.r, StringUtils.v, StringUtils.r, StringUtils.az, StringUtils.at, StringUtils.v, StringUtils.ao, StringUtils.o, StringUtils.v, StringUtils.an, StringUtils.d, StringUtils.Z, StringUtils.s, StringUtils.J, StringUtils.az, StringUtils.d, StringUtils.at, StringUtils.g, StringUtils.r, StringUtils.at, StringUtils.L, "'", StringUtils.B));
        }
        // Orders are sent only after centring, and on every finished page, including pages reached
        // by in-page navigation.
        fragment.loadOrderLinks();
        // clearCache(true) also removes the cache files on disk, so the next load fetches the page
        // again.
        view.clearCache(true);
    }

    /**
     * Same escaping as DutyMapFragment.jsString, but value must be non-null because its length is
     * read at once.
     */
    private static String jsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || ch == '.' || ch == '-' || ch == '_' || ch == ' ') {
                sb.append(ch);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) ch));
            }
        }
        return sb.toString();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads every requested URL in this web view and returns true, so navigation is never
        // handed to another app.
        view.loadUrl(url);
        return true;
    }
}
