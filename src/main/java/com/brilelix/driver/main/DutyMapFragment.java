/*
 * Shows a duty map page in a web view and feeds it order or delivery data through javascript:
 * URLs. onCreateView builds the view and calls initWebView to create the web view and its clients.
 * It then either pulls the order lists from Act_Main via loadOrders or, when the fragment was
 * built with a delivery JSON object, copies that object's session and driver coordinate fields.
 * When a page finishes, DutyMapWebViewClient centres the map and calls loadOrderLinks, which reads
 * the shared fields orderEntries, orderLabels, currentMode, sessionCode and sessionKey.
 * DutyMapChromeClient progress drives updateProgress, and onDestroy releases the web view.
 */
package com.brilelix.driver.main;

import org.json.simple.JSONObject;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.view.TapTouchListener;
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

/**
 * Scripts are enabled on purpose in initWebView, so the lint warning about setJavaScriptEnabled is
 * suppressed for the whole class.
 */
@SuppressLint({"SetJavaScriptEnabled"})
public class DutyMapFragment extends BaseFragment {
    private transient FrameLayout emptyLayout;
    transient View contentView;
    transient AppWebView webView;
    private transient ProgressBar progressBar;
    // Parallel to orderLabels: loadOrderLinks reads label j for entry j, so orderLabels needs at
    // least as many elements as orderEntries.
    private transient ArrayList orderEntries;
    private transient ArrayList orderLabels;
    // sessionCode and sessionKey come only from the delivery JSON; currentMode comes from it or
    // from loadOrders, and loadOrderLinks picks its script call from currentMode.
    private transient String sessionCode;
    private transient String sessionKey;
    private transient String currentMode;
    // Driver coordinates as text; an empty driverLat makes DutyMapWebViewClient centre the map on
    // the device location instead.
    transient String driverLat;
    transient String driverLng;
    // Bound to the looper of the thread that constructs the fragment and used to schedule the
    // delayed order reload.
    private final transient Handler handler;
    private final transient JSONObject deliveryInfo;
    private transient FrameLayout webContainer;

    // deliveryInfo may be null, in which case onCreateView loads the order list. The string fields
    // start empty rather than null, so the equality checks in this class and its clients never
    // meet null from here.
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
        // The content layout is inflated only once, into emptyLayout, which onCreateView must set
        // before calling this; later calls reuse it and only replace the web view.
        if (contentView == null) {
            contentView = View.inflate(activity, R.layout.frg_web, emptyLayout);
            webContainer = (FrameLayout) contentView.findViewById(R.id.layoutWeb);
        }
        ((Button) contentView.findViewById(R.id.btnNoRecord)).setText(context.getString(R.string.noti_downloading));
        // Destroys any previous web view and empties the container so only one web view lives in
        // it at a time.
        if (webView != null) {
            webView.destroy();
            webContainer.removeAllViews();
        }
        webView = new AppWebView(activity);
        webContainer.addView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes a MainPanelHolder bound to this fragment to the page's scripts under the joined
        // name.
        webView.addJavascriptInterface(new MainPanelHolder(this), StringUtils.join(StringUtils.s, StringUtils.at, StringUtils.ac, StringUtils.w, StringUtils.d, StringUtils.az, StringUtils.ac));
        // The stored preference, read with default 0, selects which of two page addresses to load;
        // they differ only in a few joined pieces near the end.
        if (Prefs.get(context, Keys.av, 0) == 0) {
            webView.loadUrl(StringUtils.join(StringUtils.aD, StringUtils.az, StringUtils.an, StringUtils.as, StringUtils.b, StringUtils.a_3, StringUtils.s, StringUtils.at, StringUtils.ac, StringUtils.w, StringUtils.d, StringUtils.az, StringUtils.ac, StringUtils.v, StringUtils.s, StringUtils.q, StringUtils.q, StringUtils.as, StringUtils.J, StringUtils.a_3, StringUtils.L, StringUtils.d, StringUtils.d, StringUtils.L, StringUtils.an, StringUtils.as, StringUtils.ao, StringUtils.s, StringUtils.r, StringUtils.a_3, StringUtils.ao, StringUtils.s, StringUtils.r, StringUtils.v, StringUtils.ak, StringUtils.ah, StringUtils.v, StringUtils.C, StringUtils.ay, StringUtils.g, StringUtils.ay, StringUtils.J, StringUtils.ao, StringUtils.an));
        } else {
            webView.loadUrl(StringUtils.join(StringUtils.aD, StringUtils.az, StringUtils.an, StringUtils.as, StringUtils.b, StringUtils.a_3, StringUtils.s, StringUtils.at, StringUtils.ac, StringUtils.w, StringUtils.d, StringUtils.az, StringUtils.ac, StringUtils.v, StringUtils.s, StringUtils.q, StringUtils.q, StringUtils.as, StringUtils.J, StringUtils.a_3, StringUtils.L, StringUtils.d, StringUtils.d, StringUtils.L, StringUtils.an, StringUtils.as, StringUtils.ao, StringUtils.s, StringUtils.r, StringUtils.a_3, StringUtils.ao, StringUtils.s, StringUtils.r, StringUtils.v, StringUtils.ak, StringUtils.ah, StringUtils.v, StringUtils.as, StringUtils.at, StringUtils.g, StringUtils.ay, StringUtils.J, StringUtils.ao, StringUtils.an));
        }
        // Both clients hold this fragment: the view client drives setup and order loading when the
        // page finishes, and the chrome client reports progress.
        webView.setWebViewClient(new DutyMapWebViewClient(this));
        webView.setWebChromeClient(new DutyMapChromeClient(this));
        setupButtons();
    }

    /**
     * Shows the page load progress; hidden at 0 and 100.
     */
    final void updateProgress(int progress) {
        // The bar is looked up lazily on the first progress report, with a range of 0 to 100 that
        // matches WebView progress values.
        if (progressBar == null) {
            progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar1);
            progressBar.setMax(100);
            progressBar.setProgress(0);
        }
        // For example, 45 shows the bar filled to 45 of 100, while 0 or 100 hides it.
        if (progress == 100 || progress == 0) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }

    // Wires the title, drawer and panel controls through TapTouchListener wrappers, scales both
    // icons to 20 dp, sets the title and shows the stored waiting order count, which defaults to
    // 0.
    private final void setupButtons() {
        ((TextView) contentView.findViewById(R.id.txtTitle)).setOnTouchListener(new TapTouchListener(context, new ShutdownClickListener(this)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new TapTouchListener(context, new OpenMenuClickListener(this)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new TapTouchListener(context, new ShowOrdersClickListener(this)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnHome)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.icon_drawer, DisplayUtils.dpToPx(20)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnOther)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.btn_panel, DisplayUtils.dpToPx(20)));
        ((TextView) contentView.findViewById(R.id.txtTitle)).setText(context.getText(R.string.duty_map));
        setWaitOrderCount(Prefs.get(context, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
    }

    // Posts a CountBadgeUpdater to the UI thread, so this can be called from any thread.
    private void setWaitOrderCount(int count) {
        activity.runOnUiThread(new CountBadgeUpdater(this, count));
    }

    /**
     * Takes the order list from the activity, or requests it and retries after a second.
     */
    final void loadOrders() {
        // A null or empty phone list in Act_Main means the data has not arrived yet: user info is
        // requested and PanelRefreshRunnable runs after 1000 ms.
        if (((Act_Main) activity).phoneNumbers == null || ((Act_Main) activity).phoneNumbers.isEmpty()) {
            ((Act_Main) activity).requestUserInfo();
            handler.postDelayed(new PanelRefreshRunnable(this), 1000L);
        } else {
            // The activity's lists are used by reference; no copy is made here.
            orderEntries = ((Act_Main) activity).phoneNumbers;
            orderLabels = ((Act_Main) activity).allGroupNames;
            // Setting currentMode to the same joined value that loadOrderLinks compares against
            // sends every entry through the per-order branch.
            currentMode = StringUtils.join(StringUtils.S, StringUtils.as, StringUtils.s, StringUtils.Z, StringUtils.d, StringUtils.at);
            loadOrderLinks();
        }
    }

    /**
     * Passes each order entry to the map page through JavaScript calls.
     */
    final void loadOrderLinks() {
        String s = StringUtils.join(StringUtils.S, StringUtils.as, StringUtils.s, StringUtils.Z, StringUtils.d, StringUtils.at);
        int count = orderEntries.size();
        for (int j = 0; j < count; j++) {
            // Each entry must contain the separator StringUtils.e at least once, because parts 0
            // and 1 are read; both parts and label j are escaped with jsString before being placed
            // in quotes.
            if (s.equals(currentMode)) {
                webView.loadUrl(StringUtils.join(StringUtils.aA, StringUtils.s, StringUtils.ak, StringUtils.s, StringUtils.q, StringUtils.Z, StringUtils.w, StringUtils.az, StringUtils.r, StringUtils.J, StringUtils.b, StringUtils.Z, StringUtils.d, StringUtils.ac, StringUtils.as, StringUtils.F, StringUtils.s, StringUtils.J, StringUtils.F, StringUtils.at, StringUtils.L, StringUtils.A, "'", StringUtils.A, 
                        jsString(((String) orderEntries.get(j)).split(StringUtils.e)[0]), StringUtils.e, jsString(((String) orderEntries.get(j)).split(StringUtils.e)[1]), StringUtils.B, "'", StringUtils.e, "'", StringUtils.az, StringUtils.Z, StringUtils.d, StringUtils.at, StringUtils.v, StringUtils.ao, StringUtils.s, StringUtils.r, StringUtils.v, StringUtils.r, StringUtils.az, StringUtils.at, StringUtils.v, StringUtils.K, StringUtils.d, StringUtils.w, StringUtils.aB, StringUtils.v, StringUtils.an, StringUtils.d, 
                        StringUtils.Z, StringUtils.s, StringUtils.J, StringUtils.az, StringUtils.d, StringUtils.at, StringUtils.g, StringUtils.r, StringUtils.at, StringUtils.L, "'", StringUtils.e, StringUtils.ah, StringUtils.e, "'", jsString((String) orderLabels.get(j)), "'", StringUtils.e, "'", "'", StringUtils.B));
                continue;
            }
            // matches needs the whole string to fit, so a three-character mode starting with 33 or
            // 34, such as 331, takes this branch, while 33 or 3310 do not. This call and the next
            // use only session fields, so they repeat once per entry; with delivery data the
            // single placeholder entry makes them run once.
            if (currentMode.matches("33.") || currentMode.matches("34."))
                webView.loadUrl(StringUtils.join(StringUtils.aA, StringUtils.s, StringUtils.ak, StringUtils.s, StringUtils.q, StringUtils.Z, StringUtils.w, StringUtils.az, StringUtils.r, StringUtils.J, StringUtils.b, StringUtils.Z, StringUtils.d, StringUtils.ac, StringUtils.as, StringUtils.Q, StringUtils.ac, StringUtils.ac, StringUtils.w, StringUtils.as, StringUtils.q, StringUtils.q, StringUtils.A, "'", jsString(sessionKey), "'", StringUtils.e, "'", StringUtils.az, StringUtils.Z, StringUtils.d, StringUtils.at, StringUtils.v, StringUtils.ao, StringUtils.s, StringUtils.r, StringUtils.v, StringUtils.r, StringUtils.az, StringUtils.at, StringUtils.v, StringUtils.ac, StringUtils.as, StringUtils.an, StringUtils.az, StringUtils.ak, 
                        StringUtils.as, StringUtils.w, StringUtils.v, StringUtils.an, StringUtils.d, StringUtils.Z, StringUtils.s, StringUtils.J, StringUtils.az, StringUtils.d, StringUtils.at, StringUtils.g, StringUtils.r, StringUtils.at, StringUtils.L, "'", StringUtils.e, StringUtils.av, StringUtils.e, "'", "'", StringUtils.B));
            else
                webView.loadUrl(StringUtils.join(StringUtils.aA, StringUtils.s, StringUtils.ak, StringUtils.s, StringUtils.q, StringUtils.Z, StringUtils.w, StringUtils.az, StringUtils.r, StringUtils.J, StringUtils.b, StringUtils.Z, StringUtils.d, StringUtils.ac, StringUtils.as, StringUtils.Q, StringUtils.ac, StringUtils.ac, StringUtils.w, StringUtils.as, StringUtils.q, StringUtils.q, StringUtils.A, "'", jsString(sessionCode), "'", StringUtils.e, "'", StringUtils.az, StringUtils.Z, StringUtils.d, StringUtils.at, StringUtils.v, StringUtils.ao, StringUtils.s, StringUtils.r, StringUtils.v, StringUtils.r, StringUtils.az, StringUtils.at, StringUtils.v, StringUtils.L, StringUtils.as, StringUtils.J, StringUtils.v, StringUtils.an, StringUtils.d, StringUtils.Z, StringUtils.s, StringUtils.J, StringUtils.az, StringUtils.d, StringUtils.at, StringUtils.g, StringUtils.r, StringUtils.at, StringUtils.L, "'", StringUtils.e, StringUtils.N, 
                        StringUtils.e, "'", jsString(sessionKey), "'", StringUtils.B));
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
                // Works per UTF-16 char, so a surrogate pair yields two escapes, which a script
                // string literal reads back as the same character.
                sb.append(String.format(Locale.US, "\\u%04x", (int) ch));
            }
        }
        return sb.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // frg_empty supplies layoutEmpty, which must be assigned before initWebView inflates the
        // content into it.
        View v = inflater.inflate(R.layout.frg_empty, container, false);
        emptyLayout = (FrameLayout) v.findViewById(R.id.layoutEmpty);
        initWebView();
        // Without delivery data the order list is loaded; otherwise the delivery fields fill the
        // session, mode and coordinate values that page setup and loadOrderLinks use.
        if (deliveryInfo == null) {
            loadOrders();
        } else {
            // A single empty placeholder makes the loop in loadOrderLinks run exactly once for the
            // session-based calls.
            orderEntries = new ArrayList();
            orderEntries.add("");
            sessionCode = StringUtils.toText(deliveryInfo.get(Keys.aU));
            sessionKey = StringUtils.toText(deliveryInfo.get(Keys.I));
            currentMode = StringUtils.toText(deliveryInfo.get(Keys.aE));
            // An empty dvelat value leaves driverLat empty, so the map is centred on the device
            // location.
            driverLat = StringUtils.toText(deliveryInfo.get("dvelat"));
            driverLng = StringUtils.toText(deliveryInfo.get("dvelng"));
        }
        return v;
    }

    @Override
    public void onDestroy() {
        // webContainer is set only in initWebView, in the same call that creates webView, so a
        // non-null container means there is a web view to release.
        if (webContainer != null) {
            webView.destroy();
            webContainer.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume: while location is off, the user sees a message and the system
        // location settings screen opens, so this repeats until location is enabled.
        if (!((Act_Main) activity).getLocationHelper().isLocationEnabled()) {
            ((Act_Main) activity).showMessage(context.getString(R.string.alert_not_found_location));
            startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        }
    }


}
