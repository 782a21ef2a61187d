package com.brilelix.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.a.a.Prefs;
import android.support.v4.h.Keys;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.d.StringUtils;
import android.support.v4.f.a.HttpPostTask;
import android.support.v4.app.Fragment;

import com.brilelix.driver.service.Service_Socket;
import com.brilelix.driver.stub.DispatchServer;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Shared test setup (use as a @Rule): starts the stand-in server and points the app's preferences
 * at it (API base Keys.bv, socket host Keys.be, upload host Keys.bb); stops it after the test.
 */
public class AppTestSupport extends ExternalResource {

    public final Application app = RuntimeEnvironment.getApplication();
    public DispatchServer server;
    private ServiceController<Service_Socket> socket;
    private org.robolectric.android.controller.ActivityController<com.brilelix.driver.main.Act_Main> mainScreen;
    private final java.util.concurrent.ExecutorService taskThread = java.util.concurrent.Executors.newSingleThreadExecutor();
    private final java.util.concurrent.atomic.AtomicInteger tasksRunning = new java.util.concurrent.atomic.AtomicInteger();

    @Override
    protected void before() throws Throwable {
        // the app's working day ends at 04:00: run every test at about noon, local time
        final int hour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(12 - hour)));
        // the app's AsyncTasks run one at a time, as execute() runs them on Android, and are counted
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            tasksRunning.incrementAndGet();
            taskThread.execute(() -> {
                try {
                    task.run();
                } finally {
                    tasksRunning.decrementAndGet();
                }
            });
        });
        server = DispatchServer.start();
        Prefs.put(app, Keys.bv, server.baseUrl());
        Prefs.put(app, Keys.be, server.socketHost());
        Prefs.put(app, Keys.bb, server.uploadHost());
    }

    @Override
    protected void after() {
        // replies still on their way land while their screen is open, not in the next test's main looper
        waitFor(this::settled);
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
        if (socket != null) {
            socket.destroy();
        }
        try {
            server.stop();
            taskThread.shutdown();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when none of the app's AsyncTasks (its HTTP requests) runs and nothing waits on the main looper. */
    public boolean settled() {
        return tasksRunning.get() == 0 && shadowOf(android.os.Looper.getMainLooper()).isIdle();
    }

    /**
     * Makes the app's bindService(Service_Socket) connect, as Android would, to a Service_Socket
     * created here (Robolectric itself hands a null binder to bound activities).
     */
    public Service_Socket bindableSocketService() {
        socket = Robolectric.buildService(Service_Socket.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Service_Socket.class),
                socket.get().onBind(null));
        return socket.get();
    }

    /**
     * Hands a GCM push to the app as the GCM service would (the stand-in server only lists what it
     * sends): through the manifest's GCM receiver to GCMIntentService, then runs the loopers.
     */
    public void deliverGcm(final String message) {
        final android.content.Intent push = new android.content.Intent("com.google.android.c2dm.intent.RECEIVE");
        push.addCategory(app.getPackageName());
        push.putExtra("message", message);
        push.putExtra("collapse_key", "do_not_collapse");
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        for (android.content.Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
            if (GCMIntentService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
            }
        }
        for (final android.os.Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    /** Taps the view as a finger does (press and release inside it), then runs the main looper. */
    public static void tap(final View view) {
        press(view, 0, 0);
        ShadowLooper.idleMainLooper();
    }

    /** A press and release at (x, y) of the target, the same moment. */
    private static void press(final View target, final float x, final float y) {
        final long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the main looper (and sleeps between runs, for replies on other threads) until done, at most 15 s. */
    public static boolean waitFor(final BooleanSupplier done) {
        return waitRunning(done, 0);
    }

    /** As waitFor, with the main looper's clock moving 20 ms a run (for delayed retries), at most 30 s of it. */
    public static boolean waitWithClock(final BooleanSupplier done) {
        return waitRunning(done, 20);
    }

    private static boolean waitRunning(final BooleanSupplier done, final long clockStepMillis) {
        for (int i = 0; i < 1500; i++) {
            if (clockStepMillis == 0) {
                ShadowLooper.idleMainLooper();
            } else {
                ShadowLooper.idleMainLooper(clockStepMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Posts the request (its action under Keys.b) to the stand-in through the app's HTTP task; returns the reply's result. */
    public Object post(final JSONObject json) {
        final AtomicReference<String> reply = new AtomicReference<String>();
        new HttpPostTask(reply::set, StringUtils.join(server.baseUrl(), (String) json.get(Keys.b), Keys.aK), json, true).execute();
        org.junit.Assert.assertTrue("reply to " + json.get(Keys.b), waitFor(() -> reply.get() != null));
        return ((JSONObject) JSONValue.parse(reply.get())).get("result");
    }

    /**
     * Signs the driver in as the driver does, through the splash's form (the app keeps the session
     * from the server's reply), then closes the splash and the socket service that it started.
     */
    public void login(final String user, final String password) {
        bindableSocketService();
        final org.robolectric.android.controller.ActivityController<com.brilelix.driver.splash.Act_Splash> splash =
                Robolectric.buildActivity(com.brilelix.driver.splash.Act_Splash.class).setup();
        org.junit.Assert.assertTrue(waitFor(() -> splash.get().findViewById(R.id.layoutSign).getVisibility() == View.VISIBLE));
        tap(splash.get().findViewById(R.id.btnConfirm));
        final View form = splash.get().findViewById(R.id.layoutFragment);
        ((android.widget.EditText) form.findViewById(R.id.edtxtUserName)).setText(user);
        ((android.widget.EditText) form.findViewById(R.id.edtxtPassword)).setText(password);
        tap(form.findViewById(R.id.btnConfirm));
        org.junit.Assert.assertTrue(waitFor(() -> {
            final android.content.Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && com.brilelix.driver.main.Act_Main.class.getName().equals(next.getComponent().getClassName());
        }));
        waitFor(this::settled);
        splash.pause().stop().destroy();
        socket.destroy();
        socket = null;
        shadowOf(app).clearStartedServices();
        // its socket session ended with the service: the flag marks the next service's socket sign-in
        Prefs.put(app, "7wecUYuyaaa", false);
    }

    /**
     * Signs in and opens the main screen as the login does (MainLaunchTask starts Act_Main), with
     * the socket service bindable; returns the started activity with its main looper run.
     */
    public com.brilelix.driver.main.Act_Main startMain(final String user, final String password) {
        login(user, password);
        bindableSocketService();
        mainScreen = Robolectric.buildActivity(com.brilelix.driver.main.Act_Main.class).setup();
        ShadowLooper.idleMainLooper();
        return mainScreen.get();
    }

    /** The page the main screen shows in its fragment frame. */
    public static Fragment page(final com.brilelix.driver.main.Act_Main main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.layoutFragment);
    }

    /** The main screen's page state as the app keeps it (ZupuCr6j in the session store). */
    public static int status(final Context context) {
        return Prefs.get(context, "SharedPreference", "ZupuCr6j", 0);
    }

    /** The drawer's own list (pages hold lists with the same id). */
    public static ListView drawerList(final com.brilelix.driver.main.Act_Main main) {
        final ViewGroup drawer = (ViewGroup) main.findViewById(R.id.layoutDrawer);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (drawer.getChildAt(i) instanceof ListView) {
                return (ListView) drawer.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Opens the drawer as the pages' menu buttons do and taps its row (0: the first below the
     * header) through the window; the drawer then slides shut.
     */
    public static void openDrawerRow(final com.brilelix.driver.main.Act_Main main, final int row) {
        main.openDrawer();
        org.junit.Assert.assertTrue(drawerSlides(main, true));
        tapRow(drawerList(main), row + 1, 0);
        drawerSlides(main, false);
    }

    /** Scrolls the list's row (its position, headers counted) into view and taps it through the window: the view id's view in it, or (0) its middle. */
    public static void tapRow(final ListView list, final int position, final int id) {
        final View[] row = new View[1];
        org.junit.Assert.assertTrue(waitWithClock(() -> {
            row[0] = list.getChildAt(position - list.getFirstVisiblePosition());
            if (row[0] != null && row[0].getTop() >= 0 && row[0].getBottom() <= list.getHeight()) {
                return true;
            }
            // a reload may have scrolled the list back: scroll again, as the driver would
            list.setSelection(position);
            return false;
        }));
        tapInWindow(id == 0 ? row[0] : row[0].findViewById(id));
    }

    /** Runs the drawer's slide until it is open, or shut (Robolectric draws no frames, which would call computeScroll). */
    public static boolean drawerSlides(final com.brilelix.driver.main.Act_Main main, final boolean open) {
        final android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) main.findViewById(R.id.layoutDrawer);
        return waitWithClock(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(drawerList(main)) == open && drawer.isDrawerVisible(drawerList(main)) == open;
        });
    }

    /** A finger's press and release at the middle of the view, sent through its window; then the looper runs 500 ms on. */
    public static void tapInWindow(final View view) {
        final int[] at = new int[2];
        view.getLocationInWindow(at);
        press(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The newest dialog's text: an alert's message, or the title of the app's own dialog; null with none. */
    public static String shownText() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            return String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
        }
        return dialog == null ? null : String.valueOf(((TextView) dialog.findViewById(R.id.txtTitle)).getText());
    }

    /** A small PNG image file, as the camera or gallery would leave one. */
    public static File png(final File dir, final String name) throws Exception {
        final File file = new File(dir, name);
        file.getParentFile().mkdirs();
        final Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
