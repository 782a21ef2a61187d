/*
 * Runs the splash and login screen: onCreate sets the locale from the stored language index, saves
 * the screen size, binds the socket service and builds the views, and a SurfaceView plays a
 * looping video. startLogin either posts a config request through fetchServerConfig when online or
 * replays the stored account through autoLogin when offline. handleServerResponse saves config
 * values and hands a success flag to handleConnectResult, which logs in again with stored
 * credentials through loginUser, shows the sign layout, or retries. handleLoginResponse writes the
 * reply's fields to preferences and, on success, sends the credentials over socketService and
 * starts MainLaunchTask. Shared state includes socketService, retryCount and mediaPlayer, whose
 * life follows the surface callbacks.
 */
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
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseActivity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.d.StringUtils;
import android.support.v4.f.a.HttpPostTask;
import android.support.v4.g.a.AssetCopier;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.graphics.bitmapfun.RecyclingImageView;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapTouchListener;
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

public class Act_Splash extends BaseActivity implements SurfaceHolder.Callback {

    transient AlertDialog dialog;

    /**
     * Null until the service connection supplies it; bindSocketService and the success path of
     * handleLoginResponse both test it for null before use.
     */
    transient Service_Socket socketService;
    /**
     * Time of the last back press that was handled as a first press; it starts at 0, so the first
     * press always takes the first branch of onBackPressed.
     */
    private transient long lastBackPressTime;
    transient RelativeLayout splashLayout;
    private transient RelativeLayout signLayout;
    private transient MediaPlayer mediaPlayer;
    /**
     * Counts failed config fetches; handleConnectResult retries while it is below 3, and nothing
     * in these methods resets it.
     */
    transient int retryCount;
    /**
     * The same instance is passed to bindService and to unbindService in onDestroy, and being
     * final keeps the two calls matched to one binding.
     */
    final transient ServiceConnection socketConnection = new SplashServiceConnection(this);

    /**
     * @param error
     */
    final void showAlert(final int error) {

        // Runs through runOnUiThread, so callers on background threads can use it;
        // ScreenSwitchRunnable receives the error code.
        runOnUiThread(new ScreenSwitchRunnable(this, error));
    }

    /**
     * @param builder
     */
    private final void showDialog(final AlertDialog.Builder builder) {

        // The builder is handed to ShowDialogRunnable on the UI thread, so showRetryDialog can
        // build the dialog from any thread.
        runOnUiThread(new ShowDialogRunnable(this, builder));
    }

    /**
     * handle login response data
     * 
     * @param result
     */
    final void handleLoginResponse(final String result, final JSONObject data) {

        hideProgress();
        boolean isSuccess = false;
        JSONObject jsObj = null;
        JSONArray jsArray = null;
        if (!StringUtils.isEmpty(result) && result.indexOf(StringUtils.i_3) == 0) {

            jsObj = (JSONObject) JSONValue.parse(result);
            // The object is accepted only when status equals StringUtils.av and result is itself an
            // object-shaped string. That string is then parsed a second time into jsData.
            if (!StringUtils.isEmpty(jsObj.get("status")) && StringUtils.av.equals(StringUtils.toText(jsObj.get("status"))) && !StringUtils.isEmpty(jsObj.get("result")) && StringUtils.toText(jsObj.get("result")).indexOf(StringUtils.i_3) == 0) {

                final JSONObject jsData = (JSONObject) JSONValue.parse(StringUtils.toText(jsObj.get("result")));

                if (!StringUtils.isEmpty(jsData.get(Keys.at))) {

                    // rUQu4uth is written with the value SharedPreference and then read back with
                    // that same default, so every later lookup yields SharedPreference as the
                    // first key argument of the four-argument Prefs calls.
                    Prefs
                            .put(activity, "rUQu4uth",
                                    "SharedPreference");
                    Prefs
                            .put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils
                                    .toText(jsData.get(Keys.at)));
                    // The at value is the only field that makes the login count as a success; the
                    // other fields are saved either way.
                    isSuccess = true;
                }

                if (!StringUtils.isEmpty(jsData.get(Keys.aB))) {

                    Prefs.put(
                            activity,
                            Prefs.get(activity,
                                    "rUQu4uth", "SharedPreference"),
                            Keys.aB, StringUtils.toText(jsData.get(Keys.aB)));
                }

                // In the object path the K value is saved under bt, whereas the array path saves
                // it under K.
                if (!StringUtils.isEmpty(jsData.get(Keys.K))) {
                    Prefs.put(
                            activity,
                            Prefs.get(activity,
                                    "rUQu4uth", "SharedPreference"),
                            Keys.bt, StringUtils.toText(jsData.get(Keys.K)));

                    // The K value sets 8havUdep: StringUtils.D gives 18 and StringUtils.av gives 99. Any other
                    // value gives 99 and also writes 999999999 under aW.
                    if (StringUtils.D.equals(StringUtils.toText(jsData.get(Keys.K)))) {

                        Prefs.put(activity, "8havUdep",
                                18);
                    }
                    else if (StringUtils.av.equals(StringUtils.toText(jsData.get(Keys.K)))) {
                        Prefs.put(activity, "8havUdep",
                                99);
                    }
                    else {
                        Prefs.put(activity, "8havUdep",
                                99);

                        Prefs.put(activity, Keys.aW, 999999999);
                    }
                }

                // Concatenating with "" stores the text form of the value, so a number such as 3
                // is stored as "3".
                if (!StringUtils.isEmpty(jsData.get("crepay"))) {

                    Prefs.put(activity, "crepay", "" + jsData.get("crepay"));
                }

                if (!StringUtils.isEmpty(jsData.get("reass"))) {

                    Prefs.put(activity, "reass", "" + jsData.get("reass"));
                }

                if (!StringUtils.isEmpty(jsData.get("mtreass"))) {

                    Prefs.put(activity, "mtreass", "" + jsData.get("mtreass"));
                }
                // Fixed numbers written on every accepted object reply, whatever its content; the
                // object path writes 180000 for Pesu8reT, while the array path writes 60000.
                Prefs.put(context, "R3stAdur",
                        5000);
                Prefs.put(context, "Pesu8reT",
                        180000);

                Prefs.put(context, "y5zegaMuokqpojkwc",
                        30000);

                Prefs.put(context, "y5zegaMu",
                        120000);

                Prefs.put(context, "HuchA6ha",
                        180000);

                Prefs.put(context, "getContabTime",
                        30000);
                Prefs.put(context, "Dra6espe",
                        60000);
            }
            else if (!StringUtils.isEmpty(jsObj.get("status")) && "108".equals(StringUtils.toText(jsObj.get("status")))) {

                showMessage(context.getString(R.string.alert_invalid_token));
            }
            else {
                // Any other status shows the result text as the message. If result is absent,
                // whatever StringUtils.toText returns for it is shown.
                showMessage(StringUtils.toText(jsObj.get("result")));
            }
        }
        else if (!StringUtils.isEmpty(result) && result.indexOf(StringUtils.aE) == 0) {

            // Elements are processed in order, and each one overwrites the values of the one
            // before it under the same keys; the login succeeds if any element carries at.
            jsArray = (JSONArray) JSONValue.parse(result);
            if (jsArray != null && !jsArray.isEmpty()) {

                final int size = jsArray.size();
                for (int i = 0; i < size; ++i) {

                    jsObj = (JSONObject) jsArray.get(i);

                    if (!StringUtils.isEmpty(jsObj.get(Keys.at))) {

                        Prefs
                                .put(activity, "rUQu4uth",
                                        "SharedPreference");
                        Prefs
                                .put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils
                                        .toText(jsObj.get(Keys.at)));
                        isSuccess = true;
                    }

                    if (!StringUtils.isEmpty(jsObj.get(Keys.aB))) {

                        Prefs.put(
                                activity,
                                Prefs.get(activity,
                                        "rUQu4uth", "SharedPreference"),
                                Keys.aB, StringUtils.toText(jsObj.get(Keys.aB)));
                    }

                    // The au value is saved, under Cheme7us, only in the array path.
                    if (!StringUtils.isEmpty(jsObj.get(Keys.au))) {

                        Prefs.put(
                                activity,
                                Prefs.get(activity,
                                        "rUQu4uth", "SharedPreference"),
                                "Cheme7us", StringUtils.toText(jsObj.get(Keys.au)));
                    }

                    if (!StringUtils.isEmpty(jsObj.get(Keys.K))) {

                        Prefs
                                .put(activity, Prefs.get(activity, "rUQu4uth",
                                        "SharedPreference"), Keys.K, StringUtils
                                        .toText(jsObj.get(Keys.K)));

                        if (StringUtils.D.equals(StringUtils.toText(jsObj.get(Keys.K)))) {
                            Prefs.put(activity, "8havUdep",
                                    18);
                        }
                        else if (StringUtils.av.equals(StringUtils.toText(jsObj.get(Keys.K)))) {
                            Prefs.put(activity, "8havUdep",
                                    99);
                        }
                        else {
                            Prefs.put(activity, "8havUdep",
                                    99);
                            Prefs.put(activity, Keys.aW, 999999999);
                        }
                    }

                    // This runs after the K check for the same element, so a bt equal to
                    // StringUtils.af overrides it: with K equal to StringUtils.D, 8havUdep is
                    // first set to 18 and then to 99.
                    if (!StringUtils.isEmpty(jsObj.get(Keys.bt))) {

                        Prefs
                                .put(activity, Prefs.get(activity, "rUQu4uth",
                                        "SharedPreference"), Keys.bt, StringUtils
                                        .toText(jsObj.get(Keys.bt)));

                        if (StringUtils.af.equals(StringUtils.toText(jsObj.get(Keys.bt)))) {
                            Prefs.put(activity, "8havUdep",
                                    99);
                            Prefs.put(activity, Keys.aW, 999999999);
                        }
                    }
                    if (!StringUtils.isEmpty(jsObj.get("crepay"))) {

                        Prefs.put(activity, "crepay", "" + jsObj.get("crepay"));
                    }

                    if (!StringUtils.isEmpty(jsObj.get("reass"))) {

                        Prefs.put(activity, "reass", "" + jsObj.get("reass"));
                    }

                    if (!StringUtils.isEmpty(jsObj.get("mtreass"))) {

                        Prefs.put(activity, "mtreass", "" + jsObj.get("mtreass"));
                    }

                    // These fixed values are written again for every element, so an array of three
                    // objects writes them three times with the same numbers.
                    Prefs.put(context, "R3stAdur", 5000);
                    Prefs.put(context, "Pesu8reT", 60000);
                    Prefs.put(context, "y5zegaMuokqpojkwc",
                            30000);

                    Prefs.put(context, "y5zegaMu",
                            120000);

                    Prefs.put(context, "HuchA6ha",
                            180000);

                    Prefs.put(context, "getContabTime",
                            30000);

                    Prefs.put(context, "Dra6espe", 60000);
                }
            }
        }
        else {
            // Also reached when result is empty or null, in which case that value is passed to
            // showMessage as it is.
            showMessage(result);
        }
        hideProgress();

        // On success both 7wecUYuy flags are set and a timestamp is saved; handleConnectResult
        // reads 7wecUYuy to decide whether to log in again with the stored credentials.
        if (isSuccess) {

            Prefs.put(activity, "7wecUYuy", true);
            Prefs.put(activity, "7wecUYuyaaa", true);
            Prefs.put(activity, "sEsp8cHe",
                    Dates.format(Dates.DATE_TIME, new Date()));
            // bs and aF come from data, not from the reply, so callers must pass them: autoLogin
            // passes jsDataDetail, and loginUser builds jsData with both keys.
            Prefs
                    .put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.bs, StringUtils
                            .toText(data.get(Keys.bs)));
            Prefs
                    .put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.aF, StringUtils
                            .toText(data.get(Keys.aF)));
            // If the service is not bound yet, nothing is sent or connected, but MainLaunchTask
            // still starts.
            if (socketService != null) {
                // The credentials are sent before connect is called, in that order.
                socketService.send(data, 1);
                socketService.connect();
            }

            new MainLaunchTask(this).execute();
        }
        else {

            // Clearing the flags makes the next handleConnectResult show the sign layout instead
            // of logging in again automatically.
            Prefs.put(context, "7wecUYuy", false);
            Prefs.put(context, "7wecUYuyaaa", false);
            showMessage(context.getString(R.string.alert_not_found_user));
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

        // The sign layout fades in behind the dialog, so the login form stays on screen whichever
        // button is chosen.
        fadeIn(signLayout);
        final JSONObject data = new JSONObject();
        data.put("he2UsTug",
                StringUtils.join(context.getString(R.string.alert_upgrade_new),
                        "\n", desc));
        data.put("maYabRu8", context.getString(R.string.dialog_confirm));
        // Worked example: an expiry of 10:00 and a current time of 10:30 the next day give 24
        // whole hours, and 24 % 24 = 0, so the decline button is offered; at 11:30 the result is 1
        // and it is not. Before the expiry the millisecond difference is negative, and Java's
        // remainder stays negative (for example -2), so the button is offered. A parse failure
        // keeps the value at 3, with no decline button.
        long diff = 3;
        try {

            final Date expiredDate = Dates.parse(Dates.DATE_TIME, expired);
            final long diffInMillis = new Date().getTime() - expiredDate.getTime();
            diff = (diffInMillis / 3600000) % 24;
        }
        catch (ParseException e) {
            // ignore
        }
        if (diff < 1) {
            data.put("wAVa7ewA", context.getString(R.string.dialog_no));
        }
        else {
            // With no decline, the wAVa7ewA text is passed as an empty string rather than being
            // left out.
            data.put("wAVa7ewA", "");
        }
        // RateAppDialogListener receives the upgrade link taken from the server's aA value.
        new ConfirmDialog(activity, data, new RateAppDialogListener(this, link)).show();
    }

    /**
     * @param fragment
     */
    final void showFragment(final Fragment fragment) {

        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.layoutFragment, fragment).commit();

            final View view = getCurrentFocus();
            if (view != null) {
                final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            fadeIn(findViewById(R.id.layoutFragment));
        }
        catch (Exception e) {
            StringUtils.log(e);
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
            if (Prefs.get(activity, "7wecUYuy", false)) {

                data = new JSONObject();
                data.put(Keys.bs,
                        Prefs.get(activity, Prefs.get(
                                activity, "rUQu4uth",
                                "SharedPreference"), Keys.bs, ""));
                data.put(Keys.aF,
                        Prefs.get(activity, Prefs.get(
                                activity, "rUQu4uth",
                                "SharedPreference"), Keys.aF, ""));
                loginUser(data);
            }
            else {
                fadeIn(signLayout);
            }
        }
        else {
            // With retryCount starting at 0, one startLogin can make up to four config requests:
            // the first one plus retries at counts 0, 1 and 2. After the fourth failure the count
            // is 3 and the retry dialog appears.
            if (retryCount < 3) {
                ++retryCount;
                fetchServerConfig();
            }
            else {
                showMessage(context.getString(R.string.alert_not_found_server));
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

        if (!StringUtils.isEmpty(result) && result.indexOf(StringUtils.i_3) == 0) {

            final JSONObject jsonObject = (JSONObject) JSONValue.parse(result);
            // check the status
            if (!StringUtils.isEmpty(jsonObject.get("status")) && StringUtils.av.equals(StringUtils.toText(jsonObject.get("status"))) && !StringUtils.isEmpty(jsonObject.get("result")) && StringUtils.toText(jsonObject.get("result")).indexOf(StringUtils.i_3) == 0) {

                final JSONObject jsData = (JSONObject) JSONValue.parse(StringUtils.toText(jsonObject.get("result")));

                Prefs.put(context, Keys.bb, StringUtils.toText(jsData.get(Keys.bb)));
                Prefs.put(context, Keys.bv, StringUtils.toText(jsData.get(Keys.bv)));
                Prefs.put(activity, "rESp4Jet", Integer.parseInt(StringUtils.toText(jsData.get("protocol"))));

                Prefs.put(activity, Keys.aW, Integer.parseInt(String.valueOf(jsData.get(Keys.aW))));

                // When an aA value is present the upgrade dialog is shown and the method returns
                // before handleConnectResult, so the login does not go on from here.
                if (!StringUtils.isEmpty(jsData.get(Keys.aA))) {

                    // The aY text may contain a literal backslash followed by n, which is turned
                    // into a real line break for the dialog.
                    final String version = StringUtils.toText(jsData.get(Keys.aY)).replace("\\n", "\n");
                    showUpgradeDialog(version, StringUtils.toText(jsData
                            .get(Keys.aA)), StringUtils.toText(jsData.get("expired")));
                    return;
                }

                isSuccess = true;
            }
            else if (!StringUtils.isEmpty(jsonObject.get("status")) && "108".equals(StringUtils.toText(jsonObject.get("status")))) {

                showMessage(context.getString(R.string.alert_invalid_token));
                // An invalid token still counts as reaching the server, so the login carries on
                // after the message and no retry is made.
                isSuccess = true;
            }
            else {
                showMessage(StringUtils.toText(jsonObject.get("result")));
            }
        }
        // Also reached with false when the reply is not object-shaped, which leads to the retry
        // path.
        handleConnectResult(isSuccess);
    }

    /**
     * init views
     */
    private final void initViews() {

        final RecyclingImageView imgThumb = (RecyclingImageView) findViewById(R.id.imgLogo);

        // With no stored height the default of 1920 is used, so the logo is hidden only when a
        // saved height of 480 or less exists.
        if (Prefs.get(activity, "bRezEqe8", 1920) <= 480) {
            imgThumb.setVisibility(View.GONE);
        }
        else {
            // The logo is scaled to the stored screen width, or to 1080 when none is saved.
            final int width = Prefs.get(context, "dat5xemE", 1080);
            imgThumb.setImageDrawable(DisplayUtils.scaledDrawable(context,
                    R.drawable.splash_logo, width));
            imgThumb.setVisibility(View.VISIBLE);
        }

        splashLayout = (RelativeLayout) findViewById(R.id.layoutSplash);
        signLayout = (RelativeLayout) findViewById(R.id.layoutSign);

        final String[] strCountries = context.getResources().getStringArray(
                R.array.items_language);

        ((TextView) findViewById(R.id.txtLanguage)).setText(StringUtils.join(new String[] { strCountries[Prefs.get(activity,
                Keys.av, 0)], " " }));

        ((TextView) findViewById(R.id.txtLanguage)).setCompoundDrawablesWithIntrinsicBounds(null, null, DisplayUtils.scaledDrawable(context,
                R.drawable.arrow_down, DisplayUtils.dpToPx(20)), null);

        ((TextView) findViewById(R.id.txtLanguage)).setCompoundDrawablePadding(DisplayUtils.dpToPx(3));

        ((TextView) findViewById(R.id.txtLanguage)).setOnTouchListener(new TapTouchListener(context, new ShowChoicesTouchListener(this, strCountries)));
        ((TextView) findViewById(R.id.txtTerms)).setOnTouchListener(new TapTouchListener(context, new TermsClickListener(this)));
        ((TextView) findViewById(R.id.txtPrivacy)).setOnTouchListener(new TapTouchListener(context, new ScreenThreeClickListener(this)));
        try {
            ((TextView) findViewById(R.id.txtVersion)).setText(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        }
        catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        ((Button) findViewById(R.id.btnCancel)).setText(context.getString(R.string.login_joinus));
        ((Button) findViewById(R.id.btnCancel)).setOnTouchListener(new TapTouchListener(activity,
                new SignupClickListener(this)));

        ((Button) findViewById(R.id.btnConfirm)).setText(context.getString(R.string.login));
        ((Button) findViewById(R.id.btnConfirm)).setOnTouchListener(new TapTouchListener(
                activity, new LoginClickListener(this)));
        // Hides the fragment container, so the splash opens without a fragment on screen.
        commitFragmentTransaction();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.surface)).getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Hides the fragment container and commits an empty transaction.
     */
    private final void commitFragmentTransaction() {

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragmentLayout();
        transaction.commit();
    }

    /**
     * Hides the fragment container if it is not already gone.
     */
    final void hideFragmentLayout() {

        // Reading the visibility first avoids calling setVisibility when the container is already
        // GONE.
        if (View.GONE != findViewById(R.id.layoutFragment).getVisibility()) {
            findViewById(R.id.layoutFragment).setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the server config when the network is available, otherwise logs
     * in with the stored account.
     */
    final void startLogin() {

        if (DeviceUtils.isOnline(activity)) {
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

        // The lookup returns StringUtils.D when nothing is stored under br, so equality means no saved
        // account.
        if (StringUtils.D.equals(Prefs.get(activity, Prefs.get(activity,
                "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D))) {
            showMessage(context.getString(R.string.alert_not_found_user));
        }
        else {
            // data takes the shape of a server login result, with at set to the stored br value,
            // so handleLoginResponse sees a success whenever a saved account exists.
            JSONObject data = new JSONObject();
            data.put(Keys.b, Keys.ad);
            data.put(Keys.at, Prefs.get(activity, Prefs
                    .get(activity, "rUQu4uth", StringUtils.D), Keys.br, StringUtils.D));
            data.put(Keys.aB,
                    Prefs.get(activity, Prefs.get(
                            activity, "rUQu4uth",
                            StringUtils.D), Keys.aB, ""));
            data.put(Keys.ba, ((WifiManager)
                    context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress());

            final JSONObject jsDataDetail = new JSONObject();
            jsDataDetail.put(Keys.b, Keys.ad);
            jsDataDetail.put(Keys.av, Prefs.get(activity,
                    Keys.av, 0));
            jsDataDetail.put(Keys.bs,
                    Prefs.get(activity, Prefs.get(
                            activity, "rUQu4uth",
                            "SharedPreference"), Keys.bs, ""));
            jsDataDetail.put(Keys.aF,
                    Prefs.get(activity, Prefs.get(
                            activity, "rUQu4uth",
                            "SharedPreference"), Keys.aF, ""));

            // The stored values go through the same handler as a server reply, wrapped in its
            // success envelope. jsDataDetail supplies the credentials that are saved again on success.
            final JSONObject reply = new JSONObject();
            reply.put("status", StringUtils.av);
            reply.put("result", data);
            handleLoginResponse(StringUtils.toText(reply), jsDataDetail);
        }
    }

    /**
     * show retry dialog
     */
    private final void showRetryDialog() {

        final EditText inputServer = new EditText(activity);
        inputServer.setText("");
        inputServer.setHint("192.999.99.9");
        inputServer.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputServer.setOnFocusChangeListener(new SplashFocusChangeListener(
                this));

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(inputServer)
                .setMessage(
                        StringUtils.join(
                                context.getString(R.string.alert_not_found_network), " ",
                                context.getString(R.string.alert_not_found_server)))
                .setPositiveButton(context.getString(R.string.dialog_retry), new SaveCredentialsListener(this, inputServer));
        showDialog(builder);
    }

    /**
     * start server data process
     */
    final void fetchServerConfig() {

        final JSONObject data = new JSONObject();
        data.put(Keys.b, Keys.am);
        data.put(Keys.br, Prefs.get(activity, Prefs.get(
                activity, "rUQu4uth", StringUtils.D), Keys.br, StringUtils.D));
        try {
            data.put(Keys.bu,
                    StringUtils.toText(getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionCode));
        }
        catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        // The network is checked again here because handleConnectResult calls this method directly
        // on retries, without going through startLogin.
        if (DeviceUtils.isOnline(activity)) {

            final String verticalDir = StringUtils.join(Prefs.get(context,
                    Keys.bv, "https://driver-service.example/api3/app/"), StringUtils.toText(data.get(Keys.b)), Keys.aK);
            new HttpPostTask(new MessageCallback(this), verticalDir, data, true).execute();
        }
        else {
            showMessage(context.getString(R.string.alert_not_found_network));
        }
    }

    /**
     * Bind server service
     * 
     * @return the socket service, or null until it is connected
     */
    final Service_Socket bindSocketService() {

        if (socketService == null) {
            Service_Socket.startServiceIfNotRunning(activity);
            // bind to the service
            bindService(new Intent(activity,
                    Service_Socket.class),
                    socketConnection, Context.BIND_AUTO_CREATE);
        }
        return socketService;
    }

    /**
     * Posts the login request with the caller's bs and aF values, the language index, the device
     * MAC address and the stored br value. The address is built from the b value the same way as
     * in fetchServerConfig, and UpdateCallback is given jsData.
     */
    public void loginUser(final JSONObject data) {

        final JSONObject jsData = new JSONObject();
        jsData.put(Keys.b, Keys.ad);
        jsData.put(Keys.av, Prefs.get(activity,
                Keys.av, 0));
        jsData.put(Keys.bs, data.get(Keys.bs));
        jsData.put(Keys.aF, data.get(Keys.aF));
        jsData.put(Keys.ba, ((WifiManager)
                context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress());
        jsData.put(Keys.br, Prefs.get(activity, Prefs
                .get(activity, "rUQu4uth", StringUtils.D), Keys.br, StringUtils.D));

        // The progress indicator is shown before the online check, so it appears even on the
        // offline path.
        showProgress();
        if (DeviceUtils.isOnline(activity)) {

            final String verticalDir = StringUtils.join(Prefs.get(context,
                    Keys.bv, "https://driver-service.example/api3/app/"), StringUtils.toText(jsData.get(Keys.b)), Keys.aK);
            new HttpPostTask(new UpdateCallback(this, jsData), verticalDir, jsData,
                    true).execute();
        }
        else {
            showMessage(context.getString(R.string.alert_not_found_network));
        }
    }

    @Override
    public void onBackPressed() {

        // Two presses within one second open the exit dialog. For example, a press at t=5000 ms
        // records 5000, and a second press at 5600 ms fails the test 5000 < 4600 and opens the
        // dialog; a second press at 6200 ms passes it and only returns to the splash.
        if (lastBackPressTime < System.currentTimeMillis() - 1000) {
            hideFragmentLayout();
            fadeIn(splashLayout);
            lastBackPressTime = System.currentTimeMillis();
        }
        else {

            // The dialog is not shown while the activity is already finishing.
            if (!activity.isFinishing()) {
                final JSONObject data = new JSONObject();
                data.put("he2UsTug",
                        StringUtils.join(
                                new String[] { context.getString(R.string.alert_close_app),
                                        StringUtils.h }));
                data.put("maYabRu8", context.getString(R.string.dialog_confirm));
                data.put("wAVa7ewA", context.getString(R.string.dialog_cancel));
                new ConfirmDialog(activity, data, new ExitDialogListener(this)).show();
            }
        }
    }

    /**
     * The locale is set before setContentView, so the layout and strings load in the chosen
     * language: index 0 gives Locale.TAIWAN and any other value gives Locale.US. The screen size
     * is saved before initViews reads it, and a file under the app's external data folder is
     * deleted if it exists.
     */
    @Override
    public void onCreate(final Bundle arg0) {

        super.onCreate(arg0);
        Configuration config = context.getResources().getConfiguration();
        if (Prefs.get(activity, Keys.av, 0) == 0) {
            config.locale = Locale.TAIWAN;
        }
        else {
            config.locale = Locale.US;
        }
        context.getResources().updateConfiguration(config,
                context.getResources().getDisplayMetrics());

        Prefs.put(activity, "bRezEqe8", context.getResources()
                .getDisplayMetrics().heightPixels);

        Prefs.put(activity, "dat5xemE", context.getResources()
                .getDisplayMetrics().widthPixels);

        // A screen view and an onStart event are sent each time the activity is created.
        final Tracker tracker = GoogleAnalytics.getInstance(activity)
                .newTracker("UA-00000000-0");
        tracker.setScreenName("Act_Splash");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        tracker.send(new HitBuilders.EventBuilder().setCategory("Act_Splash") // Event
                                                                  // category(required)
                .setAction("onStart") // Event action(required)
                .setLabel("onStart") // Event label
                .setValue(0).build());

        new AssetCopier(activity, "fonts", "images", "sounds",
                "webkit", "crashlytics-build.properties",
                "googlemap", "offlinemap", "icudt46l.zip",
                "icudtl.dat", "natives_blob_32.bin", "snapshot_blob_32.bin",
                "webview_licenses.notice", "webviewchromium.pak");

        final File folders = new File(
                StringUtils.join(
                        StringUtils.toText(Environment.getExternalStorageDirectory()), "/Android/data/", activity
                                .getPackageName(),
                        "/"));
        final File file = new File(folders, StringUtils.join(StringUtils.aj,
                StringUtils.r, StringUtils.ac,
                StringUtils.s, StringUtils.J, StringUtils.as,
                StringUtils.q, StringUtils.g, StringUtils.s,
                StringUtils.r, StringUtils.aB));
        // The file is removed only when it exists.
        if (file.exists()) {
            file.delete();
        }

        /**
         * Bind Service
         */
        bindSocketService();

        setContentView(R.layout.act_splash);

        // init view
        initViews();
    }

    @Override
    public void onDestroy() {

        hideProgress();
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

        // A new player is created each time the surface appears and is attached to it, so the
        // video shows on the splash background.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDisplay(holder);
        mediaPlayer.setLooping(true);

        try {
            final AssetFileDescriptor afd = activity.getResources()
                    .openRawResourceFd(R.raw.bg);

            // With no descriptor the method returns before start, leaving a created but idle
            // player for surfaceDestroyed or onDestroy to release.
            if (afd == null) {
                return;
            }

            // The raw resource is read at its start offset and length within the APK file, and the
            // descriptor is closed as soon as setDataSource returns.
            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());

            afd.close();
            mediaPlayer.prepare();
        }
        catch (Exception e) {
            // Any failure while setting up the data source is logged and does not stop the method.
            StringUtils.log(e);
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
