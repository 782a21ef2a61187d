/*
 * Robolectric tests that start the app at its launcher, Act_Splash, or at Act_Scheme, and drive
 * the splash screens against support.server. Most tests go through launch or launchToSignIn, then
 * tap views, answer dialogs or press back, and check started intents, stored preferences, dialogs
 * and the loaded web page. The splash holds its own layout plus a page container, layoutFragment,
 * and page looks views up only inside that container. Work that finishes after the triggering call
 * is polled with waitFor, and startedActivity holds on to the intent it finds. Tests that need
 * another server config seed a second DispatchServer and point the API base preference at it.
 */
package com.brilelix.driver.splash;

import static com.brilelix.driver.AppTestSupport.tap;
import static com.brilelix.driver.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.a.a.Prefs;
import android.support.v4.h.Keys;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brilelix.driver.Act_Scheme;
import com.brilelix.driver.App_Config;
import com.brilelix.driver.AppTestSupport;
import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.stub.DispatchServer;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/** Start-up and sign-in from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest {

    @Rule
    public final AppTestSupport support = new AppTestSupport();
    /**
     * Read during field initialization, so it depends on the rule field above being initialized
     * first.
     */
    private final Application app = support.app;

    /** Starts the splash as the launcher does; its service binding connects to a real Service_Socket. */
    private Act_Splash launch() {
        support.bindableSocketService();
        // setup() takes the activity through create, start, postCreate, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(Act_Splash.class).setup().get();
    }

    /** Starts the splash and waits until the server config came back and the sign-in layout shows. */
    private Act_Splash launchToSignIn() {
        final Act_Splash splash = launch();
        assertTrue(waitFor(() -> splash.findViewById(R.id.layoutSign).getVisibility() == View.VISIBLE));
        return splash;
    }

    /**
     * The one-element array lets the lambda keep the intent it polled, since
     * getNextStartedActivity removes each intent it returns. The result is null if waitFor gives
     * up, because its boolean is ignored.
     */
    private Intent startedActivity() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String latestMessage() {
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog whose message is null yields the string "null" here, because String.valueOf
        // takes the Object overload. A null result means no AlertDialog has been shown yet.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static View page(final Activity splash, final int id) {
        // Lookups stay inside layoutFragment because ids such as btnConfirm and txtTitle exist on
        // both the splash and the page, and the activity-wide lookup finds the splash's one.
        return splash.findViewById(R.id.layoutFragment).findViewById(id);
    }

    /** The launcher activity named in the manifest is created and shows its first screen. */
    @Test
    public void launcherFromManifestShowsItsFirstScreen() throws Exception {
        final Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        support.bindableSocketService();
        // The class is loaded by the name the manifest resolves to, so the test follows the
        // manifest instead of naming Act_Splash directly.
        final Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        assertTrue(activity instanceof Act_Splash);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSplash).getVisibility());
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.txtVersion)).getText().toString());
    }

    /** App_Config's default font reaches the launcher's text. */
    @Test
    public void defaultFontAppliesToTheLaunchersText() {
        assertTrue(app instanceof App_Config);
        final Act_Splash splash = launch();
        // assertSame can hold because Calligraphy's TypefaceUtils.load caches typefaces by asset
        // path, so the splash's text and this call share one instance.
        assertSame(TypefaceUtils.load(splash.getAssets(), "fonts/Roboto-Light.ttf"),
                ((TextView) splash.findViewById(R.id.txtTerms)).getTypeface());
    }

    /** A VIEW intent on Act_Scheme opens the splash and closes itself. */
    @Test
    public void viewIntentOnSchemeOpensTheSplash() {
        // The VIEW intent carries no data Uri, and the test expects the splash to open and
        // Act_Scheme to finish.
        final Act_Scheme scheme = Robolectric.buildActivity(Act_Scheme.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();
        assertEquals(Act_Splash.class.getName(), shadowOf(scheme).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scheme.isFinishing());
    }

    /** The splash fetches the server config and stores upload host, API base, protocol and GPS range. */
    @Test
    public void splashStoresTheServerConfig() {
        // A protocol of 3 differs from the -1 default read below, so the stored value must have
        // come from the config.
        support.server.protocol = 3;
        // Cleared so the equality check below can pass only if the fetched config stored the
        // server's upload host.
        Prefs.put(app, Keys.bb, "");
        launchToSignIn();
        assertEquals(support.server.uploadHost(), Prefs.get(app, Keys.bb, ""));
        assertEquals(support.server.baseUrl(), Prefs.get(app, Keys.bv, ""));
        assertEquals(3, Prefs.get(app, "rESp4Jet", -1));
        assertEquals(500, Prefs.get(app, Keys.aW, -1));
    }

    /** An upgrade link in the config shows the upgrade dialog; confirming downloads the file and hands it to the installer. */
    @SuppressWarnings("unchecked")
    @Test
    public void upgradeLinkDownloadsAndHandsTheFileToTheInstaller() throws Exception {
        // The path is relative, so the test must run from the project root for the seed file to be
        // found.
        final JSONObject seed = (JSONObject) JSONValue.parse(new String(Files.readAllBytes(
                Paths.get("stubs/server/com/brilelix/driver/stub/seed.json")), StandardCharsets.UTF_8));
        final JSONObject config = (JSONObject) seed.get("config");
        // The config is given an upgrade link on the server's own base URL and the text "fixes"
        // under Keys.aY. The dialog title is later expected to end with that text.
        config.put(Keys.aA, support.server.baseUrl() + "upgrade");
        config.put(Keys.aY, "fixes");
        final File seedFile = File.createTempFile("seed", ".json");
        Files.write(seedFile.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The changed seed is written to a temp file and served by a second server, and the splash
        // fetches from it because Keys.bv is set to its base URL.
        final DispatchServer upgrading = new DispatchServer(seedFile,
                Files.createTempDirectory("uploads").toFile()).startAll();
        try {
            Prefs.put(app, Keys.bv, upgrading.baseUrl());
            launch();
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm) != null));
            final Dialog upgrade = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) upgrade.findViewById(R.id.txtTitle)).getText().toString().endsWith("fixes"));
            tap(upgrade.findViewById(R.id.btnConfirm));
            final Intent install = startedActivity();
            // The installer intent must carry the APK MIME type and point at a downloaded file
            // that is not empty.
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(new File(install.getData().getPath()).length() > 0);
        } finally {
            // Stops the second server even when an assertion fails.
            upgrading.stop();
        }
    }

    /** Stored credentials log in without the form and open Act_Main. */
    @Test
    public void storedCredentialsLogInWithoutTheForm() {
        support.login("driver1", "secret1");
        Prefs.put(app, "7wecUYuy", true);
        // Emptied so the non-empty check after launch shows that the silent login stored a fresh
        // value.
        Prefs.put(app, "SharedPreference", Keys.br, "");
        launch();
        assertEquals(Act_Main.class.getName(), startedActivity().getComponent().getClassName());
        assertFalse(Prefs.get(app, "SharedPreference", Keys.br, "").isEmpty());
    }

    /** Offline: with no network the stored session opens Act_Main without the server. */
    @Test
    public void offlineStoredSessionOpensMain() {
        support.login("driver1", "secret1");
        // A null active network is how Robolectric's ConnectivityManager reports being offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        assertEquals(Act_Main.class.getName(), startedActivity().getComponent().getClassName());
    }

    /** After the failed fetches the address dialog saves the typed server and fetches again. */
    @Test
    public void unreachableServerAsksForAnAddressAndRetries() throws Exception {
        final int closed;
        // Port 0 makes the OS pick a free port. The socket closes before the URL is used, so
        // nothing listens there and every fetch fails.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        Prefs.put(app, Keys.bv, "http://127.0.0.1:" + closed + "/api/");
        launch();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof EditText));
        final AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        final String host = support.server.socketHost();
        ((EditText) shadowOf(first).getView()).setText(host);
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by the button's click handler finish before the stored values
        // are read.
        ShadowLooper.idleMainLooper();
        assertEquals(host, Prefs.get(app, Keys.be, ""));
        assertEquals(host, Prefs.get(app, Keys.bb, ""));
        assertTrue(Prefs.get(app, Keys.bv, "").contains(host));
        // the retries start over: four more fetches, then the dialog again
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof EditText));
    }

    /** The login form logs in and opens Act_Main; a wrong password shows the not-found message. */
    @Test
    public void loginFormLogsInAndRefusesAWrongPassword() {
        final Act_Splash splash = launchToSignIn();
        // The sign layout's confirm opens the login page, whose own btnConfirm is then looked up
        // through page.
        tap(splash.findViewById(R.id.btnConfirm));
        final EditText user = (EditText) page(splash, R.id.edtxtUserName);
        final EditText password = (EditText) page(splash, R.id.edtxtPassword);
        final Button confirm = (Button) page(splash, R.id.btnConfirm);
        // Confirm stays disabled until both fields have text: disabled while empty, still disabled
        // with only the user name, and enabled once a password is typed.
        assertFalse(confirm.isEnabled());
        user.setText("driver1");
        assertFalse(confirm.isEnabled());
        password.setText("wrong");
        assertTrue(confirm.isEnabled());
        ((CheckBox) page(splash, R.id.checkboxRemember)).setChecked(false);
        // get's default is true, so reading false proves that unchecking the box wrote the value
        // straight away.
        assertFalse(Prefs.get(app, "rememberMe", true));

        tap(confirm);
        final String notFound = app.getString(R.string.alert_not_found_user);
        assertTrue(waitFor(() -> notFound.equals(latestMessage())));
        // Checked once, without waiting, after the not-found message has appeared: a refused login
        // must start no activity.
        assertTrue(shadowOf(app).getNextStartedActivity() == null);

        // Cancel is expected to clear the user name and leave confirm disabled.
        tap(page(splash, R.id.btnCancel));
        assertEquals("", user.getText().toString());
        assertFalse(confirm.isEnabled());
        user.setText("driver1");
        password.setText("secret1");
        tap(confirm);
        assertEquals(Act_Main.class.getName(), startedActivity().getComponent().getClassName());
        // A successful form login stores the user name under Keys.bs in the "SharedPreference"
        // file.
        assertEquals("driver1", Prefs.get(app, "SharedPreference", Keys.bs, ""));
    }

    private String webPageUrl(final Act_Splash splash) {
        // The WebView is the first child of the layoutWeb frame, and Robolectric records the last
        // URL it was asked to load.
        final WebView web = (WebView) ((FrameLayout) page(splash, R.id.layoutWeb)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** "join us" opens the sign-up page in the web view. */
    @Test
    public void joinUsOpensTheSignupPage() {
        final Act_Splash splash = launchToSignIn();
        // On the sign layout, cancel is the control that leads to the sign-up page.
        tap(splash.findViewById(R.id.btnCancel));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layoutFragment).getVisibility());
        assertEquals(app.getString(R.string.signup), ((TextView) page(splash, R.id.txtTitle)).getText().toString());
        assertTrue(webPageUrl(splash).contains("driver-signup"));
    }

    /** The terms link opens the terms page in the web view. */
    @Test
    public void termsLinkOpensTheTermsPage() {
        final Act_Splash splash = launchToSignIn();
        tap(splash.findViewById(R.id.txtTerms));
        assertEquals(app.getString(R.string.terms), ((TextView) page(splash, R.id.txtTitle)).getText().toString());
        assertTrue(webPageUrl(splash).contains("driver-app-terms"));
    }

    /** The privacy link opens the third page; its home button goes back to the splash. */
    @Test
    public void privacyLinkOpensTheThirdPageAndHomeGoesBack() {
        final Act_Splash splash = launchToSignIn();
        tap(splash.findViewById(R.id.txtPrivacy));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layoutFragment).getVisibility());
        assertEquals(app.getString(R.string.label_privacy), ((TextView) page(splash, R.id.txtTitle)).getText().toString());
        tap(page(splash, R.id.imgbtnHome));
        assertEquals(View.GONE, splash.findViewById(R.id.layoutFragment).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layoutSplash).getVisibility());
    }

    /** The language chooser stores the new language and relaunches the app. */
    @Test
    public void languageChoiceIsStoredAndRelaunches() {
        final Act_Splash splash = launchToSignIn();
        tap(splash.findViewById(R.id.txtLanguage));
        // Picks the second entry of the chooser, and index 1 must then be stored under Keys.av.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, Prefs.get(app, Keys.av, 0));
        final Intent relaunch = startedActivity();
        assertEquals(Act_Splash.class.getName(), relaunch.getComponent().getClassName());
        // The relaunch must clear the task, checked as the FLAG_ACTIVITY_CLEAR_TASK bit in the
        // intent's flags.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** Back leaves the page for the splash; a second back within a second asks, and confirm closes. */
    @Test
    public void backTwiceAsksBeforeClosing() {
        final Act_Splash splash = launchToSignIn();
        // Opens a page, so the first back only hides it and leaves the splash running.
        tap(splash.findViewById(R.id.btnConfirm));
        splash.onBackPressed();
        assertEquals(View.GONE, splash.findViewById(R.id.layoutFragment).getVisibility());
        assertFalse(splash.isFinishing());
        // Called at once after the first back, well inside a second, so the close dialog must
        // appear.
        splash.onBackPressed();
        final Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask.findViewById(R.id.btnConfirm));
        tap(ask.findViewById(R.id.btnConfirm));
        assertTrue(splash.isFinishing());
    }

    /** The background video: when the app goes to the background its surface goes and the player is released; a new one plays on return. */
    @Test
    public void backgroundVideoPlayerIsReleasedWithItsSurface() {
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Every player created is collected through its shadow. A default MediaInfo is given for
        // any source, because ShadowMediaPlayer otherwise rejects a data source it has no info
        // for.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(video -> new ShadowMediaPlayer.MediaInfo());
        support.bindableSocketService();
        final ActivityController<Act_Splash> splash = Robolectric.buildActivity(Act_Splash.class).setup();
        final ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) splash.get().findViewById(R.id.surface)).getFakeSurfaceHolder();
        // For each registered callback, the loop makes the surface, sends the activity to the
        // background and destroys the surface, then returns and makes the surface again.
        for (final SurfaceHolder.Callback window : holder.getCallbacks()) {
            window.surfaceCreated(holder);
            splash.pause().stop();
            window.surfaceDestroyed(holder);
            splash.start().resume();
            window.surfaceCreated(holder);
        }
        // Two players means one per surfaceCreated call with a single callback. END is the state a
        // ShadowMediaPlayer reports after release.
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
