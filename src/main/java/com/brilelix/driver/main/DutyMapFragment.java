package com.brilelix.driver.main;

import org.json.simple.JSONObject;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.k;
import android.support.v4.d.c_2;
import android.support.v4.view.bf;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilelix.driver.AppWebView;
import com.brilelix.driver.R;

import java.util.ArrayList;
import java.util.Locale;

@SuppressLint({"SetJavaScriptEnabled"})
public class DutyMapFragment extends k {
    private transient FrameLayout emptyLayout;
    transient View contentView;
    transient AppWebView webView;
    private transient ProgressBar progressBar;
    private transient ArrayList orderEntries;
    private transient ArrayList orderLabels;
    private transient String sessionCode;
    private transient String sessionKey;
    private transient String currentMode;
    transient String driverLat;
    transient String driverLng;
    private final transient Handler handler;
    private final transient JSONObject deliveryInfo;
    private transient FrameLayout webContainer;

    public DutyMapFragment(JSONObject deliveryInfo) {
        super();

        orderEntries = new ArrayList();
        orderLabels = new ArrayList();
        sessionCode = "";
        sessionKey = "";
        currentMode = "";
        driverLat = "";
        driverLng = "";
        handler = new Handler();
        this.deliveryInfo = deliveryInfo;
    }

    /**
     * Creates a fresh map web view with its JavaScript bridge and loads the map page.
     */
    private final void initWebView() {
        if (contentView == null) {
            contentView = View.inflate(b, R.layout.frg_web, emptyLayout);
            webContainer = (FrameLayout) contentView.findViewById(R.id.layoutWeb);
        }
        ((Button) contentView.findViewById(R.id.btnNoRecord)).setText(c.getString(R.string.noti_downloading));
        if (webView != null) {
            webView.destroy();
            webContainer.removeAllViews();
        }
        webView = new AppWebView(b);
        webContainer.addView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new MainPanelHolder(this), c_2.a(c_2.s, c_2.at, c_2.ac, c_2.w, c_2.d, c_2.az, c_2.ac));
        if (android.support.v4.a.a.a_2.b(c, android.support.v4.h.a_2.av, 0) == 0) {
            webView.loadUrl(c_2.a(c_2.aD, c_2.az, c_2.an, c_2.as, c_2.b, c_2.a_3, c_2.s, c_2.at, c_2.ac, c_2.w, c_2.d, c_2.az, c_2.ac, c_2.v, c_2.s, c_2.q, c_2.q, c_2.as, c_2.J, c_2.a_3, c_2.L, c_2.d, c_2.d, c_2.L, c_2.an, c_2.as, c_2.ao, c_2.s, c_2.r, c_2.a_3, c_2.ao, c_2.s, c_2.r, c_2.v, c_2.ak, c_2.ah, c_2.v, c_2.C, c_2.ay, c_2.g, c_2.ay, c_2.J, c_2.ao, c_2.an));
        } else {
            webView.loadUrl(c_2.a(c_2.aD, c_2.az, c_2.an, c_2.as, c_2.b, c_2.a_3, c_2.s, c_2.at, c_2.ac, c_2.w, c_2.d, c_2.az, c_2.ac, c_2.v, c_2.s, c_2.q, c_2.q, c_2.as, c_2.J, c_2.a_3, c_2.L, c_2.d, c_2.d, c_2.L, c_2.an, c_2.as, c_2.ao, c_2.s, c_2.r, c_2.a_3, c_2.ao, c_2.s, c_2.r, c_2.v, c_2.ak, c_2.ah, c_2.v, c_2.as, c_2.at, c_2.g, c_2.ay, c_2.J, c_2.ao, c_2.an));
        }
        webView.setWebViewClient(new DutyMapWebViewClient(this));
        webView.setWebChromeClient(new DutyMapChromeClient(this));
        setupButtons();
    }

    /**
     * Shows the page load progress; hidden at 0 and 100.
     */
    final void updateProgress(int progress) {
        if (progressBar == null) {
            progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar1);
            progressBar.setMax(100);
            progressBar.setProgress(0);
        }
        if (progress == 100 || progress == 0) {
            progressBar.setVisibility(8);
        } else {
            progressBar.setVisibility(0);
            progressBar.setProgress(progress);
        }
    }

    private final void setupButtons() {
        ((TextView) contentView.findViewById(R.id.txtTitle)).setOnTouchListener(new bf(c, new ShutdownClickListener(this)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new bf(c, new OpenMenuClickListener(this)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new bf(c, new OpenDrawerClickListener(this)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnHome)).setImageDrawable(android.support.v4.graphics.a.a_2.a(c, R.drawable.icon_drawer, android.support.v4.graphics.a.a_2.a(20)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnOther)).setImageDrawable(android.support.v4.graphics.a.a_2.a(c, R.drawable.btn_panel, android.support.v4.graphics.a.a_2.a(20)));
        ((TextView) contentView.findViewById(R.id.txtTitle)).setText(c.getText(R.string.duty_map));
        setWaitOrderCount(android.support.v4.a.a.a_2.b(c, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
    }

    private void setWaitOrderCount(int count) {
        b.runOnUiThread(new CountBadgeUpdater(this, count));
    }

    /**
     * Takes the order list from the activity, or requests it and retries after a second.
     */
    final void loadOrders() {
        if (((Act_Main) b).phoneNumbers == null || ((Act_Main) b).phoneNumbers.isEmpty()) {
            ((Act_Main) b).requestUserInfo();
            handler.postDelayed(new PanelRefreshRunnable(this), 1000L);
        } else {
            orderEntries = ((Act_Main) b).phoneNumbers;
            orderLabels = ((Act_Main) b).allGroupNames;
            currentMode = c_2.a(c_2.S, c_2.as, c_2.s, c_2.Z, c_2.d, c_2.at);
            loadOrderLinks();
        }
    }

    /**
     * Passes each order entry to the map page through JavaScript calls.
     */
    final void loadOrderLinks() {
        String s = c_2.a(c_2.S, c_2.as, c_2.s, c_2.Z, c_2.d, c_2.at);
        int i = orderEntries.size();
        for (int j = 0; j < i; j++) {
            if (s.equals(currentMode)) {
                webView.loadUrl(c_2.a(c_2.aA, c_2.s, c_2.ak, c_2.s, c_2.q, c_2.Z, c_2.w, c_2.az, c_2.r, c_2.J, c_2.b, c_2.Z, c_2.d, c_2.ac, c_2.as, c_2.F, c_2.s, c_2.J, c_2.F, c_2.at, c_2.L, c_2.A, "'", c_2.A, 
                        jsString(((String) orderEntries.get(j)).split(c_2.e)[0]), c_2.e, jsString(((String) orderEntries.get(j)).split(c_2.e)[1]), c_2.B, "'", c_2.e, "'", c_2.az, c_2.Z, c_2.d, c_2.at, c_2.v, c_2.ao, c_2.s, c_2.r, c_2.v, c_2.r, c_2.az, c_2.at, c_2.v, c_2.K, c_2.d, c_2.w, c_2.aB, c_2.v, c_2.an, c_2.d, 
                        c_2.Z, c_2.s, c_2.J, c_2.az, c_2.d, c_2.at, c_2.g, c_2.r, c_2.at, c_2.L, "'", c_2.e, c_2.ah, c_2.e, "'", jsString((String) orderLabels.get(j)), "'", c_2.e, "'", "'", c_2.B));
                continue;
            }
            if (currentMode.matches("33.") || currentMode.matches("34."))
                webView.loadUrl(c_2.a(c_2.aA, c_2.s, c_2.ak, c_2.s, c_2.q, c_2.Z, c_2.w, c_2.az, c_2.r, c_2.J, c_2.b, c_2.Z, c_2.d, c_2.ac, c_2.as, c_2.Q, c_2.ac, c_2.ac, c_2.w, c_2.as, c_2.q, c_2.q, c_2.A, "'", jsString(sessionKey), "'", c_2.e, "'", c_2.az, c_2.Z, c_2.d, c_2.at, c_2.v, c_2.ao, c_2.s, c_2.r, c_2.v, c_2.r, c_2.az, c_2.at, c_2.v, c_2.ac, c_2.as, c_2.an, c_2.az, c_2.ak, 
                        c_2.as, c_2.w, c_2.v, c_2.an, c_2.d, c_2.Z, c_2.s, c_2.J, c_2.az, c_2.d, c_2.at, c_2.g, c_2.r, c_2.at, c_2.L, "'", c_2.e, c_2.av, c_2.e, "'", "'", c_2.B));
            else
                webView.loadUrl(c_2.a(c_2.aA, c_2.s, c_2.ak, c_2.s, c_2.q, c_2.Z, c_2.w, c_2.az, c_2.r, c_2.J, c_2.b, c_2.Z, c_2.d, c_2.ac, c_2.as, c_2.Q, c_2.ac, c_2.ac, c_2.w, c_2.as, c_2.q, c_2.q, c_2.A, "'", jsString(sessionCode), "'", c_2.e, "'", c_2.az, c_2.Z, c_2.d, c_2.at, c_2.v, c_2.ao, c_2.s, c_2.r, c_2.v, c_2.r, c_2.az, c_2.at, c_2.v, c_2.L, c_2.as, c_2.J, c_2.v, c_2.an, c_2.d, c_2.Z, c_2.s, c_2.J, c_2.az, c_2.d, c_2.at, c_2.g, c_2.r, c_2.at, c_2.L, "'", c_2.e, c_2.N, 
                        c_2.e, "'", jsString(sessionKey), "'", c_2.B));
        }
    }

    private static String jsString(String value) {
        if (value == null) {
            return null;
        }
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_empty, container, false);
        emptyLayout = (FrameLayout) v.findViewById(R.id.layoutEmpty);
        initWebView();
        if (deliveryInfo == null) {
            loadOrders();
        } else {
            orderEntries = new ArrayList();
            orderEntries.add("");
            sessionCode = c_2.b(deliveryInfo.get(android.support.v4.h.a_2.aU));
            sessionKey = c_2.b(deliveryInfo.get(android.support.v4.h.a_2.I));
            currentMode = c_2.b(deliveryInfo.get(android.support.v4.h.a_2.aE));
            driverLat = c_2.b(deliveryInfo.get("dvelat"));
            driverLng = c_2.b(deliveryInfo.get("dvelng"));
        }
        return v;
    }

    @Override
    public void onDestroy() {
        if (webContainer != null) {
            webView.destroy();
            webContainer.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!((Act_Main) b).getLocationHelper().isLocationEnabled()) {
            ((Act_Main) b).a(c.getString(R.string.alert_not_found_location));
            startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        }
    }


}
