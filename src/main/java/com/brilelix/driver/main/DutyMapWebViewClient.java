package com.brilelix.driver.main;

import android.support.v4.d.c_2;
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
        fragment.webView.loadUrl(c_2.a(c_2.aA, c_2.s, c_2.ak, c_2.s, c_2.q, c_2.Z, c_2.w, c_2.az, c_2.r, c_2.J, c_2.b, c_2.az, c_2.at, c_2.az, c_2.J, c_2.az, c_2.s, c_2.an, c_2.az, c_2.C, c_2.as, c_2.A, c_2.B));
        if ("".equals(fragment.driverLat)) {
            fragment.webView.loadUrl(c_2.a(c_2.aA, c_2.s, c_2.ak, c_2.s, c_2.q, c_2.Z, c_2.w, c_2.az, c_2.r, c_2.J, c_2.b, c_2.q, c_2.as, c_2.J, c_2.G, c_2.o, c_2.an, c_2.s, c_2.J, c_2.an, c_2.at, c_2.L, c_2.A, "'", c_2.A, (new StringBuilder(String.valueOf(((Act_Main) fragment.b).getLocationHelper().getLatitude()))).append(c_2.e).toString(), (new StringBuilder(String.valueOf(((Act_Main) fragment.b).getLocationHelper().getLongitude()))).append(c_2.B).toString(), 
                "'", c_2.e, "'", c_2.az, c_2.Z, c_2.d, c_2.at, c_2.v, c_2.ao, c_2.s, c_2.r, c_2.v, c_2.r, c_2.az, c_2.at, c_2.v, c_2.ao, c_2.o, c_2.v, c_2.an, c_2.d, c_2.Z, c_2.s, c_2.J, c_2.az, c_2.d, c_2.at, c_2.g, c_2.r, c_2.at, c_2.L, "'", c_2.B));
        } else {
            fragment.webView.loadUrl(c_2.a(c_2.aA, c_2.s, c_2.ak, c_2.s, c_2.q, c_2.Z, c_2.w, c_2.az, c_2.r, c_2.J, c_2.b, c_2.q, c_2.as, c_2.J, c_2.G, c_2.o, c_2.an, c_2.s, c_2.J, c_2.an, c_2.at, c_2.L, c_2.A, "'", c_2.A, (new StringBuilder(jsString(String.valueOf(fragment.driverLat)))).append(c_2.e).toString(), (new StringBuilder(jsString(String.valueOf(fragment.driverLng)))).append(c_2.B).toString(), "'", c_2.e, "'", c_2.az, c_2.Z, c_2.d, c_2.at, c_2.v, c_2.ao, c_2.s, c_2.r, c_2.v, c_2.r, c_2.az, c_2.at, c_2.v, c_2.ao, c_2.o, c_2.v, c_2.an, c_2.d, c_2.Z, c_2.s, c_2.J, c_2.az, c_2.d, c_2.at, c_2.g, c_2.r, c_2.at, c_2.L, "'", c_2.B));
        }
        fragment.loadOrderLinks();
        view.clearCache(true);
    }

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
        view.loadUrl(url);
        return true;
    }
}
