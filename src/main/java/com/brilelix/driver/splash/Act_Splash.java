package com.brilelix.driver.splash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.bitmapfun.RecyclingImageView;
import android.support.v4.view.bf;
import android.text.InputType;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelix.driver.ConfirmDialog;
import com.brilelix.driver.R;
import com.brilelix.driver.service.Service_Socket;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.io.File;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class Act_Splash extends android.support.v4.app.l implements SurfaceHolder.Callback {

    transient AlertDialog dialog;
    transient android.app.Activity activity; // b and c_3 under the names the helpers read
    transient Context context;

    transient Service_Socket socketService;
    private transient long lastBackPressTime;
    transient RelativeLayout splashLayout;
    private transient RelativeLayout signLayout;
    private transient MediaPlayer mediaPlayer;
    transient int retryCount;
    final transient ServiceConnection socketConnection = new SplashServiceConnection(this);

    /**
     * @param error
     */
    final void showAlert(final int error) {

        // Callers may be off the UI thread; the runnable runs on it.
        runOnUiThread(new ScreenSwitchRunnable(this, error));
    }

    /**
     * @param builder
     */
    private final void showDialog(final AlertDialog.Builder builder) {

        runOnUiThread(new ShowDialogRunnable(this, builder));
    }

    /**
     * handle login response data
     * 
     * @param result
     */
    final void handleLoginResponse(final String result, final JSONObject data) {

        b();
        boolean isSuccess = false;
        JSONObject jsObj = null;
        JSONArray jsArray = null;
        // Two reply shapes are accepted, told apart by their leading marker: a single
        // status/result object, or an array of account records. Anything else goes to the else
        // branch at the end.
        if (!android.support.v4.d.c_2.a(result) && result.indexOf(android.support.v4.d.c_2.i_3) == 0) {

            jsObj = (JSONObject) JSONValue.parse(result);
            // The object is accepted only when status equals c_2.av and result is itself an
            // object-shaped string. That string is then parsed a second time into jsData.
            if (!android.support.v4.d.c_2.a(jsObj.get("status")) && android.support.v4.d.c_2.av.equals(android.support.v4.d.c_2.b(jsObj.get("status"))) && !android.support.v4.d.c_2.a(jsObj.get("result")) && android.support.v4.d.c_2.b(jsObj.get("result")).indexOf(android.support.v4.d.c_2.i_3) == 0) {

                final JSONObject jsData = (JSONObject) JSONValue.parse(android.support.v4.d.c_2.b(jsObj.get("result")));

                if (!android.support.v4.d.c_2.a(jsData.get(android.support.v4.h.a_2.at))) {

                    android.support.v4.a.a.a_2
                            .a(b, "rUQu4uth",
                                    "SharedPreference");
                    android.support.v4.a.a.a_2
                            .a(b, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.br, android.support.v4.d.c_2
                                    .b(jsData.get(android.support.v4.h.a_2.at)));
                    // Login counts as successful only when the record has an at value; the other
                    // fields are saved even without it.
                    isSuccess = true;
                }

                if (!android.support.v4.d.c_2.a(jsData.get(android.support.v4.h.a_2.aB))) {

                    android.support.v4.a.a.a_2.a(
                            b,
                            android.support.v4.a.a.a_2.b(b,
                                    "rUQu4uth", "SharedPreference"),
                            android.support.v4.h.a_2.aB, android.support.v4.d.c_2.b(jsData.get(android.support.v4.h.a_2.aB)));
                }

                if (!android.support.v4.d.c_2.a(jsData.get(android.support.v4.h.a_2.K))) {
                    android.support.v4.a.a.a_2.a(
                            b,
                            android.support.v4.a.a.a_2.b(b,
                                    "rUQu4uth", "SharedPreference"),
                            android.support.v4.h.a_2.bt, android.support.v4.d.c_2.b(jsData.get(android.support.v4.h.a_2.K)));

                    // The K value sets 8havUdep: c_2.D gives 18 and c_2.av gives 99. Any other
                    // value gives 99 and also writes 999999999 under aW.
                    if (android.support.v4.d.c_2.D.equals(android.support.v4.d.c_2.b(jsData.get(android.support.v4.h.a_2.K)))) {

                        android.support.v4.a.a.a_2.a(b, "8havUdep",
                                18);
                    }
                    else if (android.support.v4.d.c_2.av.equals(android.support.v4.d.c_2.b(jsData.get(android.support.v4.h.a_2.K)))) {
                        android.support.v4.a.a.a_2.a(b, "8havUdep",
                                99);
                    }
                    else {
                        android.support.v4.a.a.a_2.a(b, "8havUdep",
                                99);

                        android.support.v4.a.a.a_2.a(b, android.support.v4.h.a_2.aW, 999999999);
                    }
                }

                if (!android.support.v4.d.c_2.a(jsData.get("crepay"))) {

                    android.support.v4.a.a.a_2.a(b, "crepay", "" + jsData.get("crepay"));
                }

                if (!android.support.v4.d.c_2.a(jsData.get("reass"))) {

                    android.support.v4.a.a.a_2.a(b, "reass", "" + jsData.get("reass"));
                }

                if (!android.support.v4.d.c_2.a(jsData.get("mtreass"))) {

                    android.support.v4.a.a.a_2.a(b, "mtreass", "" + jsData.get("mtreass"));
                }
                // These intervals are written on every accepted object reply, with or without at.
                // They match the array branch except Pesu8reT, which is 180000 here and 60000
                // there.
                android.support.v4.a.a.a_2.a(c_3, "R3stAdur",
                        5000);
                android.support.v4.a.a.a_2.a(c_3, "Pesu8reT",
                        180000);

                android.support.v4.a.a.a_2.a(c_3, "y5zegaMuokqpojkwc",
                        30000);

                android.support.v4.a.a.a_2.a(c_3, "y5zegaMu",
                        120000);

                android.support.v4.a.a.a_2.a(c_3, "HuchA6ha",
                        180000);

                android.support.v4.a.a.a_2.a(c_3, "getContabTime",
                        30000);
                android.support.v4.a.a.a_2.a(c_3, "Dra6espe",
                        60000);
            }
            else if (!android.support.v4.d.c_2.a(jsObj.get("status")) && "108".equals(android.support.v4.d.c_2.b(jsObj.get("status")))) {

                a(c_3.getString(R.string.alert_invalid_token));
            }
            else {
                // Any other status shows the result text as the message. If result is absent,
                // whatever c_2.b returns for it is shown.
                a(android.support.v4.d.c_2.b(jsObj.get("result")));
            }
        }
        else if (!android.support.v4.d.c_2.a(result) && result.indexOf(android.support.v4.d.c_2.aE) == 0) {

            jsArray = (JSONArray) JSONValue.parse(result);
            if (jsArray != null && !jsArray.isEmpty()) {

                final int size = jsArray.size();
                // Every record writes the same keys, so with several records the last one that has
                // a value wins. isSuccess becomes true if any record had at.
                for (int i = 0; i < size; ++i) {

                    jsObj = (JSONObject) jsArray.get(i);

                    if (!android.support.v4.d.c_2.a(jsObj.get(android.support.v4.h.a_2.at))) {

                        android.support.v4.a.a.a_2
                                .a(b, "rUQu4uth",
                                        "SharedPreference");
                        android.support.v4.a.a.a_2
                                .a(b, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.br, android.support.v4.d.c_2
                                        .b(jsObj.get(android.support.v4.h.a_2.at)));
                        isSuccess = true;
                    }

                    if (!android.support.v4.d.c_2.a(jsObj.get(android.support.v4.h.a_2.aB))) {

                        android.support.v4.a.a.a_2.a(
                                b,
                                android.support.v4.a.a.a_2.b(b,
                                        "rUQu4uth", "SharedPreference"),
                                android.support.v4.h.a_2.aB, android.support.v4.d.c_2.b(jsObj.get(android.support.v4.h.a_2.aB)));
                    }

                    if (!android.support.v4.d.c_2.a(jsObj.get(android.support.v4.h.a_2.au))) {

                        android.support.v4.a.a.a_2.a(
                                b,
                                android.support.v4.a.a.a_2.b(b,
                                        "rUQu4uth", "SharedPreference"),
                                "Cheme7us", android.support.v4.d.c_2.b(jsObj.get(android.support.v4.h.a_2.au)));
                    }

                    if (!android.support.v4.d.c_2.a(jsObj.get(android.support.v4.h.a_2.K))) {

                        android.support.v4.a.a.a_2
                                .a(b, android.support.v4.a.a.a_2.b(b, "rUQu4uth",
                                        "SharedPreference"), android.support.v4.h.a_2.K, android.support.v4.d.c_2
                                        .b(jsObj.get(android.support.v4.h.a_2.K)));

                        if (android.support.v4.d.c_2.D.equals(android.support.v4.d.c_2.b(jsObj.get(android.support.v4.h.a_2.K)))) {
                            android.support.v4.a.a.a_2.a(b, "8havUdep",
                                    18);
                        }
                        else if (android.support.v4.d.c_2.av.equals(android.support.v4.d.c_2.b(jsObj.get(android.support.v4.h.a_2.K)))) {
                            android.support.v4.a.a.a_2.a(b, "8havUdep",
                                    99);
                        }
                        else {
                            android.support.v4.a.a.a_2.a(b, "8havUdep",
                                    99);
                            android.support.v4.a.a.a_2.a(b, android.support.v4.h.a_2.aW, 999999999);
                        }
                    }

                    if (!android.support.v4.d.c_2.a(jsObj.get(android.support.v4.h.a_2.bt))) {

                        android.support.v4.a.a.a_2
                                .a(b, android.support.v4.a.a.a_2.b(b, "rUQu4uth",
                                        "SharedPreference"), android.support.v4.h.a_2.bt, android.support.v4.d.c_2
                                        .b(jsObj.get(android.support.v4.h.a_2.bt)));

                        // Only an af value in bt changes the level. Any other bt value is stored
                        // but leaves 8havUdep and aW as the K check set them.
                        if (android.support.v4.d.c_2.af.equals(android.support.v4.d.c_2.b(jsObj.get(android.support.v4.h.a_2.bt)))) {
                            android.support.v4.a.a.a_2.a(b, "8havUdep",
                                    99);
                            android.support.v4.a.a.a_2.a(b, android.support.v4.h.a_2.aW, 999999999);
                        }
                    }
                    if (!android.support.v4.d.c_2.a(jsObj.get("crepay"))) {

                        android.support.v4.a.a.a_2.a(b, "crepay", "" + jsObj.get("crepay"));
                    }

                    if (!android.support.v4.d.c_2.a(jsObj.get("reass"))) {

                        android.support.v4.a.a.a_2.a(b, "reass", "" + jsObj.get("reass"));
                    }

                    if (!android.support.v4.d.c_2.a(jsObj.get("mtreass"))) {

                        android.support.v4.a.a.a_2.a(b, "mtreass", "" + jsObj.get("mtreass"));
                    }

                    android.support.v4.a.a.a_2.a(c_3, "R3stAdur", 5000);
                    android.support.v4.a.a.a_2.a(c_3, "Pesu8reT", 60000);
                    android.support.v4.a.a.a_2.a(c_3, "y5zegaMuokqpojkwc",
                            30000);

                    android.support.v4.a.a.a_2.a(c_3, "y5zegaMu",
                            120000);

                    android.support.v4.a.a.a_2.a(c_3, "HuchA6ha",
                            180000);

                    android.support.v4.a.a.a_2.a(c_3, "getContabTime",
                            30000);

                    android.support.v4.a.a.a_2.a(c_3, "Dra6espe", 60000);
                }
            }
        }
        else {
            // A reply of neither shape, including an empty one, is shown as is and ends as a
            // failed login.
            a(result);
        }
        b();

        // data must be non-null on success, because both stored credentials are read from it and
        // not from the reply.
        if (isSuccess) {

            android.support.v4.a.a.a_2.a(b, "7wecUYuy", true);
            android.support.v4.a.a.a_2.a(b, "7wecUYuyaaa", true);
            android.support.v4.a.a.a_2.a(b, "sEsp8cHe",
                    android.support.v4.i.d.a(android.support.v4.i.d.d, new Date()));
            android.support.v4.a.a.a_2
                    .a(b, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.bs, android.support.v4.d.c_2
                            .b(data.get(android.support.v4.h.a_2.bs)));
            android.support.v4.a.a.a_2
                    .a(b, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.aF, android.support.v4.d.c_2
                            .b(data.get(android.support.v4.h.a_2.aF)));
            // Binding finishes asynchronously, so the service may still be null here. In that case
            // the socket is not given the user or connected from this call.
            if (socketService != null) {
                socketService.a(data, 1);
                socketService.a();
            }

            new MainLaunchTask(this).execute();
        }
        else {

            // Clearing both flags makes the next successful server check show the sign-in layout
            // instead of logging in again with stored values.
            android.support.v4.a.a.a_2.a(c_3, "7wecUYuy", false);
            android.support.v4.a.a.a_2.a(c_3, "7wecUYuyaaa", false);
            a(c_3.getString(R.string.alert_not_found_user));
            fadeIn(signLayout);
        }
    }

    /**
     * Shows the upgrade notice; the decline button is offered only within the
     * first hour of each day counted from the expiry time.
     * 
     * @param desc
     * @param link
     * @param expired
     */
    private final void showUpgradeDialog(final String desc, final String link, final String expired) {

        fadeIn(signLayout);
        final JSONObject data = new JSONObject();
        data.put("he2UsTug",
                android.support.v4.d.c_2.a(c_3.getString(R.string.alert_upgrade_new),
                        "\n", desc));
        data.put("maYabRu8", c_3.getString(R.string.dialog_confirm));
        // If the expiry text cannot be parsed, the 3 stands and the decline label is left empty.
        long diff = 3;
        try {

            final Date expiredDate = android.support.v4.i.d.a(android.support.v4.i.d.d, expired);
            final long diffInMillis = new Date().getTime() - expiredDate.getTime();
            // Whole hours since expiry, folded into a day. Expiry 25.5 hours ago gives 25 % 24 =
            // 1, so no decline button; 0.5 hours ago gives 0, so it is offered. Java division and
            // % keep the sign, so an expiry 2.5 hours in the future gives -2.
            diff = (diffInMillis / 3600000) % 24;
        }
        catch (ParseException e) {
            // ignore
        }
        // Negative values also pass, so a future expiry time always offers the decline button.
        if (diff < 1) {
            data.put("wAVa7ewA", c_3.getString(R.string.dialog_no));
        }
        else {
            data.put("wAVa7ewA", "");
        }
        new ConfirmDialog(b, data, new RateAppDialogListener(this, link)).show();
    }

    /**
     * @param fragment
     */
    final void showFragment(final Fragment fragment) {

        try {
            // The keyboard is hidden after the replace so it does not cover the new fragment.
            // Failures in the transaction are logged, and the splash stays as it was.
            h().beginTransaction().replace(R.id.layoutFragment, fragment).commit();

            final View view = getCurrentFocus();
            if (view != null) {
                final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            fadeIn(findViewById(R.id.layoutFragment));
        }
        catch (Exception e) {
            android.support.v4.d.c_2.a(e);
        }
    }

    /**
     * handle connect result
     * 
     * @param isSuccess
     */
    private final void handleConnectResult(final boolean isSuccess) {

        JSONObject data = null;

        if (isSuccess) {
            // Auto login runs only while the flag set by a successful login is still true. It
            // reuses the stored bs and aF values, with "" when they are missing.
            if (android.support.v4.a.a.a_2.b(b, "7wecUYuy", false)) {

                data = new JSONObject();
                data.put(android.support.v4.h.a_2.bs,
                        android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b(
                                b, "rUQu4uth",
                                "SharedPreference"), android.support.v4.h.a_2.bs, ""));
                data.put(android.support.v4.h.a_2.aF,
                        android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b(
                                b, "rUQu4uth",
                                "SharedPreference"), android.support.v4.h.a_2.aF, ""));
                loginUser(data);
            }
            else {
                fadeIn(signLayout);
            }
        }
        else {
            // Up to three more fetches run before the retry dialog, so four tries in all.
            // retryCount is not reset in this class, so later failures go straight to the dialog.
            if (retryCount < 3) {
                ++retryCount;
                fetchServerConfig();
            }
            else {
                a(c_3.getString(R.string.alert_not_found_server));
                showRetryDialog();
            }
        }
    }

    /**
     * RESPONSE START SERVER
     * 
     * @param result
     */
    final void handleServerResponse(final String result) {

        boolean isSuccess = false;

        if (!android.support.v4.d.c_2.a(result) && result.indexOf(android.support.v4.d.c_2.i_3) == 0) {

            final JSONObject jsonObject = (JSONObject) JSONValue.parse(result);
            // check the status
            if (!android.support.v4.d.c_2.a(jsonObject.get("status")) && android.support.v4.d.c_2.av.equals(android.support.v4.d.c_2.b(jsonObject.get("status"))) && !android.support.v4.d.c_2.a(jsonObject.get("result")) && android.support.v4.d.c_2.b(jsonObject.get("result")).indexOf(android.support.v4.d.c_2.i_3) == 0) {

                final JSONObject jsData = (JSONObject) JSONValue.parse(android.support.v4.d.c_2.b(jsonObject.get("result")));

                android.support.v4.a.a.a_2.a(c_3, android.support.v4.h.a_2.bb, android.support.v4.d.c_2.b(jsData.get(android.support.v4.h.a_2.bb)));
                // The base URL saved here under bv replaces the default base in fetchServerConfig
                // and loginUser on later requests.
                android.support.v4.a.a.a_2.a(c_3, android.support.v4.h.a_2.bv, android.support.v4.d.c_2.b(jsData.get(android.support.v4.h.a_2.bv)));
                android.support.v4.a.a.a_2.a(b, "rESp4Jet", Integer.parseInt(android.support.v4.d.c_2.b(jsData.get("protocol"))));

                // The reply must carry numeric protocol and aW values. parseInt throws
                // NumberFormatException otherwise, and nothing in this method catches it.
                android.support.v4.a.a.a_2.a(b, android.support.v4.h.a_2.aW, Integer.parseInt(String.valueOf(jsData.get(android.support.v4.h.a_2.aW))));

                if (!android.support.v4.d.c_2.a(jsData.get(android.support.v4.h.a_2.aA))) {

                    final String version = android.support.v4.d.c_2.b(jsData.get(android.support.v4.h.a_2.aY)).replace("\\n", "\n");
                    showUpgradeDialog(version, android.support.v4.d.c_2.b(jsData
                            .get(android.support.v4.h.a_2.aA)), android.support.v4.d.c_2.b(jsData.get("expired")));
                    // The upgrade dialog takes over here, so handleConnectResult is not called and
                    // no login is attempted for this reply.
                    return;
                }

                isSuccess = true;
            }
            else if (!android.support.v4.d.c_2.a(jsonObject.get("status")) && "108".equals(android.support.v4.d.c_2.b(jsonObject.get("status")))) {

                a(c_3.getString(R.string.alert_invalid_token));
                isSuccess = true;
            }
            else {
                a(android.support.v4.d.c_2.b(jsonObject.get("result")));
            }
        }
        handleConnectResult(isSuccess);
    }

    /**
     * init views
     */
    private final void initViews() {

        final RecyclingImageView imgThumb = (RecyclingImageView) findViewById(R.id.imgLogo);

        // Screens 480 pixels tall or less drop the logo. Otherwise it is scaled to the stored
        // screen width.
        if (android.support.v4.a.a.a_2.b(b, "bRezEqe8", 1920) <= 480) {
            imgThumb.setVisibility(View.GONE);
        }
        else {
            final int width = android.support.v4.a.a.a_2.b(c_3, "dat5xemE", 1080);
            imgThumb.setImageDrawable(android.support.v4.graphics.a.a_2.a(c_3,
                    R.drawable.splash_logo, width));
            imgThumb.setVisibility(View.VISIBLE);
        }

        splashLayout = (RelativeLayout) findViewById(R.id.layoutSplash);
        signLayout = (RelativeLayout) findViewById(R.id.layoutSign);

        // The stored language index also picks this array entry, so it must stay within
        // items_language or the lookup below throws.
        final String[] strCountries = c_3.getResources().getStringArray(
                R.array.items_language);

        ((TextView) findViewById(R.id.txtLanguage)).setText(android.support.v4.d.c_2.a(new String[] { strCountries[android.support.v4.a.a.a_2.b(b,
                android.support.v4.h.a_2.av, 0)], " " }));

        ((TextView) findViewById(R.id.txtLanguage)).setCompoundDrawablesWithIntrinsicBounds(null, null, android.support.v4.graphics.a.a_2.a(c_3,
                R.drawable.arrow_down, android.support.v4.graphics.a.a_2.a(20)), null);

        ((TextView) findViewById(R.id.txtLanguage)).setCompoundDrawablePadding(android.support.v4.graphics.a.a_2.a(3));

        ((TextView) findViewById(R.id.txtLanguage)).setOnTouchListener(new bf(c_3, new ShowChoicesTouchListener(this, strCountries)));
        ((TextView) findViewById(R.id.txtTerms)).setOnTouchListener(new bf(c_3, new TermsClickListener(this)));
        ((TextView) findViewById(R.id.txtPrivacy)).setOnTouchListener(new bf(c_3, new ScreenThreeClickListener(this)));
        try {
            ((TextView) findViewById(R.id.txtVersion)).setText(c_3.getPackageManager().getPackageInfo(c_3.getPackageName(), 0).versionName);
        }
        catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        ((Button) findViewById(R.id.btnCancel)).setText(c_3.getString(R.string.login_joinus));
        ((Button) findViewById(R.id.btnCancel)).setOnTouchListener(new bf(b,
                new SignupClickListener(this)));

        ((Button) findViewById(R.id.btnConfirm)).setText(c_3.getString(R.string.login));
        ((Button) findViewById(R.id.btnConfirm)).setOnTouchListener(new bf(
                b, new LoginClickListener(this)));
        commitFragmentTransaction();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.surface)).getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Hides the fragment container and commits an empty transaction.
     */
    private final void commitFragmentTransaction() {

        final FragmentTransaction transaction = h().beginTransaction();
        hideFragmentLayout();
        transaction.commit();
    }

    /**
     * Hides the fragment container if it is not already gone.
     */
    final void hideFragmentLayout() {

        // Checking first avoids setting a visibility that is already GONE.
        if (View.GONE != findViewById(R.id.layoutFragment).getVisibility()) {
            findViewById(R.id.layoutFragment).setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the server config when the network is available, otherwise logs
     * in with the stored account.
     */
    final void startLogin() {

        if (android.support.v4.i.s.a(b)) {
            fetchServerConfig();
        }
        else {
            autoLogin();
        }
    }

    /**
     * Logs in with the stored account without contacting the server.
     */
    private final void autoLogin() {

        // The lookup returns c_2.D when nothing is stored under br, so equality means no saved
        // account.
        if (android.support.v4.d.c_2.D.equals(android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b(b,
                "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.br, android.support.v4.d.c_2.D))) {
            a(c_3.getString(R.string.alert_not_found_user));
        }
        else {
            JSONObject data = new JSONObject();
            data.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.ad);
            data.put(android.support.v4.h.a_2.at, android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2
                    .b(b, "rUQu4uth", android.support.v4.d.c_2.D), android.support.v4.h.a_2.br, android.support.v4.d.c_2.D));
            data.put(android.support.v4.h.a_2.aB,
                    android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b(
                            b, "rUQu4uth",
                            android.support.v4.d.c_2.D), android.support.v4.h.a_2.aB, ""));
            data.put(android.support.v4.h.a_2.ba, ((WifiManager)
                    c_3.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress());

            final JSONObject jsDataDetail = new JSONObject();
            jsDataDetail.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.ad);
            jsDataDetail.put(android.support.v4.h.a_2.av, android.support.v4.a.a.a_2.b(b,
                    android.support.v4.h.a_2.av, 0));
            jsDataDetail.put(android.support.v4.h.a_2.bs,
                    android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b(
                            b, "rUQu4uth",
                            "SharedPreference"), android.support.v4.h.a_2.bs, ""));
            jsDataDetail.put(android.support.v4.h.a_2.aF,
                    android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b(
                            b, "rUQu4uth",
                            "SharedPreference"), android.support.v4.h.a_2.aF, ""));

            // The stored values go through the same handler as a server reply, wrapped in its
            // success envelope. jsDataDetail supplies the credentials that are saved again on success.
            final JSONObject reply = new JSONObject();
            reply.put("status", android.support.v4.d.c_2.av);
            reply.put("result", data);
            handleLoginResponse(android.support.v4.d.c_2.b(reply), jsDataDetail);
        }
    }

    /**
     * show retry dialog
     */
    private final void showRetryDialog() {

        final EditText inputServer = new EditText(b);
        inputServer.setText("");
        inputServer.setHint("192.999.99.9");
        // Number input with the decimal flag lets the user type dotted addresses on the numeric
        // keypad.
        inputServer.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputServer.setOnFocusChangeListener(new SplashFocusChangeListener(
                this));

        final AlertDialog.Builder builder = new AlertDialog.Builder(b).setView(inputServer)
                .setMessage(
                        android.support.v4.d.c_2.a(
                                c_3.getString(R.string.alert_not_found_network), " ",
                                c_3.getString(R.string.alert_not_found_server)))
                .setPositiveButton(c_3.getString(R.string.dialog_retry), new SaveCredentialsListener(this, inputServer));
        showDialog(builder);
    }

    /**
     * start server data process
     */
    final void fetchServerConfig() {

        final JSONObject data = new JSONObject();
        data.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.am);
        data.put(android.support.v4.h.a_2.br, android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b(
                b, "rUQu4uth", android.support.v4.d.c_2.D), android.support.v4.h.a_2.br, android.support.v4.d.c_2.D));
        try {
            // If the package lookup fails, the version field is just left out of the request.
            data.put(android.support.v4.h.a_2.bu,
                    android.support.v4.d.c_2.a(getPackageManager()
                            .getPackageInfo(c_3.getPackageName(), 0).versionCode));
        }
        catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        if (android.support.v4.i.s.a(b)) {

            // URL = stored base (or the default) + command name from b + aK suffix. The network is
            // checked again here because retries call this method directly.
            final String verticalDir = android.support.v4.d.c_2.a(android.support.v4.a.a.a_2.b(c_3,
                    android.support.v4.h.a_2.bv, "https://driver-service.example/api3/app/"), android.support.v4.d.c_2.b(data.get(android.support.v4.h.a_2.b)), android.support.v4.h.a_2.aK);
            new android.support.v4.f.a.g(new MessageCallback(this), verticalDir, data, true).execute();
        }
        else {
            a(c_3.getString(R.string.alert_not_found_network));
        }
    }

    /**
     * Bind server service
     * 
     * @return the socket service, or null until it is connected
     */
    final Service_Socket bindSocketService() {

        // bindService does not connect before it returns, so the first call returns null. Later
        // calls return whatever the connection has set.
        if (socketService == null) {
            Service_Socket.startServiceIfNotRunning(b);
            // bind to the service
            bindService(new Intent(b,
                    Service_Socket.class),
                    socketConnection, Context.BIND_AUTO_CREATE);
        }
        return socketService;
    }

    public void loginUser(final JSONObject data) {

        final JSONObject jsData = new JSONObject();
        jsData.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.ad);
        jsData.put(android.support.v4.h.a_2.av, android.support.v4.a.a.a_2.b(b,
                android.support.v4.h.a_2.av, 0));
        jsData.put(android.support.v4.h.a_2.bs, data.get(android.support.v4.h.a_2.bs));
        jsData.put(android.support.v4.h.a_2.aF, data.get(android.support.v4.h.a_2.aF));
        jsData.put(android.support.v4.h.a_2.ba, ((WifiManager)
                c_3.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress());
        jsData.put(android.support.v4.h.a_2.br, android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2
                .b(b, "rUQu4uth", android.support.v4.d.c_2.D), android.support.v4.h.a_2.br, android.support.v4.d.c_2.D));

        a();
        if (android.support.v4.i.s.a(b)) {

            final String verticalDir = android.support.v4.d.c_2.a(android.support.v4.a.a.a_2.b(c_3,
                    android.support.v4.h.a_2.bv, "https://driver-service.example/api3/app/"), android.support.v4.d.c_2.b(jsData.get(android.support.v4.h.a_2.b)), android.support.v4.h.a_2.aK);
            new android.support.v4.f.a.g(new UpdateCallback(this, jsData), verticalDir, jsData,
                    true).execute();
        }
        else {
            a(c_3.getString(R.string.alert_not_found_network));
        }
    }

    @Override
    public void onBackPressed() {

        // Presses more than 1000 ms apart only return to the splash. A first press at 5000 stores
        // 5000; a second at 5600 fails 5000 < 4600 and asks to exit, while one at 6200 counts as a
        // first press again. The field starts at 0, so the very first press always takes this
        // branch.
        if (lastBackPressTime < System.currentTimeMillis() - 1000) {
            hideFragmentLayout();
            fadeIn(splashLayout);
            lastBackPressTime = System.currentTimeMillis();
        }
        else {

            if (!b.isFinishing()) {
                final JSONObject data = new JSONObject();
                data.put("he2UsTug",
                        android.support.v4.d.c_2.a(
                                new String[] { c_3.getString(R.string.alert_close_app),
                                        android.support.v4.d.c_2.h }));
                data.put("maYabRu8", c_3.getString(R.string.dialog_confirm));
                data.put("wAVa7ewA", c_3.getString(R.string.dialog_cancel));
                new ConfirmDialog(b, data, new ExitDialogListener(this)).show();
            }
        }
    }

    @Override
    public void onCreate(final Bundle arg0) {

        super.onCreate(arg0);
        activity = b;
        context = c_3;
        Configuration config = c_3.getResources().getConfiguration();
        // The locale has to be set before setContentView so the layout inflates with the chosen
        // strings. Index 0 gives TAIWAN and every other index gives US.
        if (android.support.v4.a.a.a_2.b(b, android.support.v4.h.a_2.av, 0) == 0) {
            config.locale = Locale.TAIWAN;
        }
        else {
            config.locale = Locale.US;
        }
        c_3.getResources().updateConfiguration(config,
                c_3.getResources().getDisplayMetrics());

        // Screen height and width are stored before initViews reads them back. The defaults 1920
        // and 1080 are used only if nothing was stored.
        android.support.v4.a.a.a_2.a(b, "bRezEqe8", c_3.getResources()
                .getDisplayMetrics().heightPixels);

        android.support.v4.a.a.a_2.a(b, "dat5xemE", c_3.getResources()
                .getDisplayMetrics().widthPixels);

        final Tracker tracker = GoogleAnalytics.getInstance(b)
                .newTracker("UA-00000000-0");
        tracker.setScreenName("Act_Splash");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        tracker.send(new HitBuilders.EventBuilder().setCategory("Act_Splash") // Event
                                                                  // category(required)
                .setAction("onStart") // Event action(required)
                .setLabel("onStart") // Event label
                .setValue(0).build());

        new android.support.v4.g.a.a_2(b, "fonts", "images", "sounds",
                "webkit", "crashlytics-build.properties",
                "googlemap", "offlinemap", "icudt46l.zip",
                "icudtl.dat", "natives_blob_32.bin", "snapshot_blob_32.bin",
                "webview_licenses.notice", "webviewchromium.pak");

        final File folders = new File(
                android.support.v4.d.c_2.a(
                        android.support.v4.d.c_2.b(Environment.getExternalStorageDirectory()), "/Android/data/", b
                                .getPackageName(),
                        "/"));
        final File file = new File(folders, android.support.v4.d.c_2.a(android.support.v4.d.c_2.aj,
                android.support.v4.d.c_2.r, android.support.v4.d.c_2.ac,
                android.support.v4.d.c_2.s, android.support.v4.d.c_2.J, android.support.v4.d.c_2.as,
                android.support.v4.d.c_2.q, android.support.v4.d.c_2.g, android.support.v4.d.c_2.s,
                android.support.v4.d.c_2.r, android.support.v4.d.c_2.aB));
        // The delete result is ignored, and a failed delete does not stop startup.
        if (file.exists()) {
            file.delete();
        }

        /**
         * Bind Service
         */
        bindSocketService();

        // The content view must exist before initViews looks up its views.
        setContentView(R.layout.act_splash);

        // init view
        initViews();
    }

    @Override
    public void onDestroy() {

        b();
        // The player exists only after surfaceCreated, until surfaceDestroyed. stop is called only
        // while it is playing, and release always runs to free the player's native resources.
        if (mediaPlayer != null) {

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        // onCreate bound the socket service; the binding ends with the splash.
        unbindService(socketConnection);
        super.onDestroy();

    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format,
            final int width, final int height) {

    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDisplay(holder);
        mediaPlayer.setLooping(true);

        try {
            final AssetFileDescriptor afd = b.getResources()
                    .openRawResourceFd(R.raw.bg);

            // With no descriptor the method returns before start, leaving a created but idle
            // player for surfaceDestroyed or onDestroy to release.
            if (afd == null) {
                return;
            }

            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());

            // The player does not need the descriptor after setDataSource returns, so it is closed
            // before prepare.
            afd.close();
            mediaPlayer.prepare();
        }
        catch (Exception e) {
            android.support.v4.d.c_2.a(e);
        }
        mediaPlayer.start();
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {

        // The surface goes when the app goes to the background; surfaceCreated makes a new player
        // when it comes back, so this one is released now.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
