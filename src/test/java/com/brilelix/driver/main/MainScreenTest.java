package com.brilelix.driver.main;

import static com.brilelix.driver.AppTestSupport.drawerList;
import static com.brilelix.driver.AppTestSupport.drawerSlides;
import static com.brilelix.driver.AppTestSupport.openDrawerRow;
import static com.brilelix.driver.AppTestSupport.page;
import static com.brilelix.driver.AppTestSupport.png;
import static com.brilelix.driver.AppTestSupport.shownText;
import static com.brilelix.driver.AppTestSupport.status;
import static com.brilelix.driver.AppTestSupport.tap;
import static com.brilelix.driver.AppTestSupport.tapInWindow;
import static com.brilelix.driver.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.Fragment;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelix.driver.AppTestSupport;
import com.brilelix.driver.R;
import com.brilelix.driver.main.bankin.BankinFragment;
import com.brilelix.driver.main.bankin.BankinHistoryFragment;
import com.brilelix.driver.main.credit.CreditHistoryFragment;
import com.brilelix.driver.main.duty.DutyFragment;
import com.brilelix.driver.main.orderhistory.OrderSummaryFragment;
import com.brilelix.driver.main.problem.ProblemHistoryFragment;
import com.brilelix.driver.main.recording.contact.ContactFragment;
import com.brilelix.driver.main.roster.RosterHistoryFragment;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

/** The main screen as the login opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    private Act_Main main;

    private Act_Main start() {
        return main = support.startMain("driver1", "secret1");
    }

    /** The avatar shows a bitmap Glide loaded (behind its cross-fade), not the placeholder. */
    private boolean avatarLoaded() {
        final android.graphics.drawable.Drawable shown = main.avatarButton.getDrawable();
        return shown instanceof GlideDrawable || shown instanceof TransitionDrawable
                && ((TransitionDrawable) shown).getDrawable(1) instanceof GlideDrawable;
    }

    /** On duty the main screen opens the order list; off duty the duty page, with its six screens added. */
    @Test
    public void startsOnTheOrderListOrTheDutyPageWithItsSixScreensAdded() {
        Prefs.put(support.app, "SharedPreference", "jA6rusPA", true);
        start();
        assertEquals(View.VISIBLE, main.ordersLayout.getVisibility());
        assertEquals(7, status(main));
        assertEquals(main.getString(R.string.duty_on), Prefs.get(main, "SharedPreference", "traswU3w", ""));
        assertNotNull(main.socketService);

        Prefs.put(main, "SharedPreference", "jA6rusPA", false);
        main = org.robolectric.Robolectric.buildActivity(Act_Main.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page(main) instanceof DutyFragment);
        assertEquals(1, status(main));
        assertTrue(main.ordersFragment.isAdded() && main.rosterFragment.isAdded() && main.problemFragment.isAdded()
                && main.bankInFragment.isAdded() && main.scheduleEditFragment.isAdded() && main.codCheckFragment.isAdded());
    }

    /** The page's menu button opens the drawer, and a finger's tap on a row opens the row's page. */
    @Test
    public void menuButtonAndRowTapOpenAPage() {
        start();
        tapInWindow(page(main).getView().findViewById(R.id.imgbtnHome));
        assertTrue(drawerSlides(main, true));
        tapInWindow(drawerList(main).getChildAt(3));
        assertEquals(DutyMapFragment.class, page(main).getClass());
    }

    /** Every drawer row opens its page (headers open the row below); rows hide by user type and crepay. */
    @Test
    public void drawerRowsOpenTheirPages() {
        start();
        final ListView list = drawerList(main);
        final Object[][] pages = {
                {1, DutyFragment.class}, {2, DutyMapFragment.class}, {4, RosterHistoryFragment.class},
                {8, OrderSummaryFragment.class}, {10, CreditHistoryFragment.class}, {11, BankinFragment.class},
                {12, BankinHistoryFragment.class}, {15, ProblemHistoryFragment.class},
                {16, ContactFragment.class}, {9, BankinFragment.class}, {0, DutyFragment.class}};
        for (final Object[] p : pages) {
            final int row = (Integer) p[0];
            openDrawerRow(main, row);
            assertEquals("row " + row, p[1], page(main).getClass());
            assertEquals(View.VISIBLE, main.findViewById(R.id.layoutFragment).getVisibility());
        }
        assertEquals(1, status(main));
        final int[][] layouts = {{5, R.id.layoutRoster, 5}, {6, R.id.layouOrders, 7}, {7, R.id.layouOrders, 7},
                {13, R.id.layoutProblem, 14}, {14, R.id.layoutProblem, 14}};
        for (final int[] l : layouts) {
            openDrawerRow(main, l[0]);
            assertEquals("row " + l[0], View.VISIBLE, main.findViewById(l[1]).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.layoutFragment).getVisibility());
            assertEquals(l[2], status(main));
        }
        // user type 1: row 3 (schedules) collapsed, 4 and 5 shown; crepay on: row 10 shown
        final DrawerMenuAdapter rows = main.drawerAdapter;
        assertEquals(0, rows.getView(3, null, list).findViewById(R.id.layoutBody).getLayoutParams().height);
        assertTrue(rows.getView(4, null, list).findViewById(R.id.layoutBody).getLayoutParams().height > 0);
        assertTrue(rows.getView(10, null, list).findViewById(R.id.layoutBody).getLayoutParams().height > 0);
        Prefs.put(main, "crepay", StringUtils.D);
        assertEquals(0, rows.getView(10, null, list).findViewById(R.id.layoutBody).getLayoutParams().height);
    }

    /** The drawer header shows the driver and loads the avatar, by HTTP and by the socket. */
    @Test
    public void headerShowsTheDriverAndLoadsTheAvatar() throws Exception {
        png(support.server.uploadDir(), "face.png");
        start();
        Prefs.put(main, "SharedPreference", "Cheme7us", "face.png");
        main.requestLogin();
        final View header = (View) main.avatarButton.getParent();
        assertEquals("Driver One", String.valueOf(((TextView) header.findViewById(R.id.txtTitle)).getText()));
        assertEquals("driver1", String.valueOf(((TextView) header.findViewById(R.id.txtSubTitle)).getText()));
        assertTrue(waitFor(() -> avatarLoaded()));

        main.avatarButton.setImageResource(R.drawable.btn_profile);
        Prefs.put(main, "rESp4Jet", 2);
        assertTrue(waitFor(() -> Prefs.get(main, "7wecUYuyaaa", false)));
        main.requestAvatar();
        assertTrue(waitFor(() -> avatarLoaded()));
    }

    /** A picked photo is saved small, uploaded by SFTP and made the avatar, with a notice. */
    @Test
    public void pickedPhotoBecomesTheAvatar() throws Exception {
        start();
        tap(main.avatarButton);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        final Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getStringExtra("method"));
        final File photo = png(main.getCacheDir(), "picked.png");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("image_path", photo.getPath()));

        final String name = Prefs.get(main, "SharedPreference", "Cheme7us", "");
        assertTrue(waitFor(() -> support.server.driver("driver1").get("user_icon").toString().endsWith(name)));
        assertTrue(waitFor(() -> main.getString(R.string.noti_upload_success).equals(shownText())));
        assertTrue(waitFor(() -> avatarLoaded()));
    }

    /** Logout clears the session and relaunches the app. */
    @Test
    public void logoutClearsTheSessionAndRelaunches() {
        start();
        Prefs.put(main, "SharedPreference", "jA6rusPA", true);
        // signed in on the socket too, so its late reply cannot sign the session in again
        assertTrue(waitFor(() -> Prefs.get(main, "7wecUYuyaaa", false)));
        tap(((View) main.avatarButton.getParent()).findViewById(R.id.btnLogout));
        assertFalse(Prefs.get(main, "7wecUYuy", true));
        assertFalse(Prefs.get(main, "SharedPreference", "jA6rusPA", true));
        assertEquals(0, status(main));
        assertEquals(main.getString(R.string.duty_off), Prefs.get(main, "SharedPreference", "traswU3w", ""));
        final Intent relaunch = shadowOf(main).getNextStartedActivity();
        assertEquals(main.getPackageManager().getLaunchIntentForPackage(main.getPackageName()).getComponent(),
                relaunch.getComponent());
        assertTrue(main.isFinishing());
    }

    /** Settings are stored where their readers look; a new language relaunches the app. */
    @Test
    public void settingsAreStoredWhereTheyAreRead() {
        start();
        tap(((View) main.avatarButton.getParent()).findViewById(R.id.btnSetting));
        assertTrue(page(main) instanceof SettingsFragment);
        assertEquals(94, status(main));
        final View settings = page(main).getView();
        // row, key, the default its readers assume
        final Object[][] rows = {{R.id.txtTouch, "isVibrate", 1}, {R.id.txtShowPre, Keys.bd, 1},
                {R.id.txtKeepNoti, "rUCuge3a", 0}, {R.id.txtScroll, "hoqHacqwecIHcb", 1}};
        final String[] yesNo = main.getResources().getStringArray(R.array.items_yesno);
        for (final Object[] row : rows) {
            final int pick = 1 - (Integer) row[2];
            tap(settings.findViewById((Integer) row[0]));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(pick);
            ShadowLooper.idleMainLooper();
            assertEquals(row[1].toString(), pick, Prefs.get(main, "SharedPreference", (String) row[1], -1));
            assertEquals(yesNo[pick], ((TextView) settings.findViewById((Integer) row[0])).getText().toString().trim());
        }
        tap(settings.findViewById(R.id.txtLanguage));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, Prefs.get(main, Keys.av, 0));
        assertEquals(main.getPackageName(), shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    /** Back opens the drawer; a second back at once asks, and confirming closes the app. */
    @Test
    public void doubleBackAsksThenExits() {
        start();
        main.onBackPressed();
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shownText().startsWith(main.getString(R.string.alert_close_app)));
        assertTrue(drawerSlides(main, true));

        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        assertTrue(main.isFinishing());
    }

    /** A confirm dialog ignores back and closes on cancel without acting. */
    @Test
    public void confirmDialogIgnoresBackAndCancels() {
        start();
        main.onBackPressed();
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnCancel).getVisibility());
        tap(dialog.findViewById(R.id.btnCancel));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    /** The server-time poll sets the app clock. */
    @Test
    public void serverTimePollSetsTheClock() {
        Dates.setClock(new java.util.Date(0));
        start();
        assertTrue(waitFor(() -> Dates.now().get(Calendar.YEAR) > 1970));
        assertTrue(Math.abs(Dates.now().getTimeInMillis() - System.currentTimeMillis()) < 60000);
    }

    /** User info, duty groups and the drivers of a group fill the lists their readers use. */
    @Test
    public void referenceListsFillTheirFields() {
        start();
        main.requestUserInfo();
        main.requestStatus();
        main.requestDriversInGroup("G1");
        assertTrue(waitFor(() -> main.driverIds.size() == 2 && main.dutyGroupIds.size() == 3
                && main.groupDriverNames.size() == 1));
        assertEquals(Arrays.asList("G1", "G2"), main.driverIds);
        assertEquals("22.3105" + StringUtils.e + "114.2257", main.phoneNumbers.get(0));
        assertEquals(Arrays.asList("Kwun Tong Depot", "Tsuen Wan Depot"), main.groupNames);
        assertEquals(Arrays.asList("G1", "G2", "9999"), main.dutyGroupIds);
        assertEquals("08:00-17:00", main.dutyTimes.get(0));
        assertEquals(main.getString(R.string.duty_nogroup), main.dutyTimes.get(2));
        assertEquals(Arrays.asList("driver2"), main.groupDriverNames);
        assertEquals(Arrays.asList("D2"), main.groupDriverIds);
        // the cached and the fresh user info (and each later request) fill allGroupNames anew, row for row
        main.requestUserInfo();
        assertTrue(waitFor(support::settled));
        assertEquals(main.groupNames, main.allGroupNames);
    }

    /** With the socket protocol, a request made before the socket service is bound goes by HTTP. */
    @Test
    public void socketProtocolRequestBeforeTheBindGoesByHttp() {
        support.login("driver1", "secret1");
        Prefs.put(support.app, "rESp4Jet", 2);
        support.bindableSocketService();
        main = org.robolectric.Robolectric.buildActivity(Act_Main.class).create().get();
        main.requestLogin();
        main.requestStatus();
        assertTrue(waitFor(() -> main.dutyGroupIds.size() == 3));
    }

    /** A payment-result push shows its text in a dialog with only a confirm button. */
    @Test
    public void paymentPushShowsItsDialog() {
        start();
        main.sendBroadcast(new Intent("com.google.android.gcm.demo.app.DISPLAY_MESSAGE").putExtra("message", "paymentDataFeed3"));
        ShadowLooper.idleMainLooper();
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(1100));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.credit_accepted_success), shownText());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnCancel).getVisibility());
        tap(dialog.findViewById(R.id.btnConfirm));
        assertFalse(dialog.isShowing());
    }

    /** A failed reply's text, or a missing reply, is shown as a message, not opened as an order. */
    @Test
    public void failedReplyTextIsShownAsAMessage() {
        start();
        final Fragment before = page(main);
        assertFalse(main.checkResponse("{\"status\":\"9\",\"result\":\"order is taken\"}"));
        ShadowLooper.idleMainLooper();
        assertEquals("order is taken", shownText());
        assertEquals(before, page(main));
        // a request that got no reply at all says so, and opens nothing either
        assertFalse(main.checkResponse(null));
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.alert_not_found_server), shownText());
        assertEquals(before, page(main));
    }

    /** A type-7 driver signed in through the form sees the schedule row in place of rows 4 and 5. */
    @Test
    public void typeSevenDriverSeesTheScheduleRow() {
        main = support.startMain("driver2", "secret2");
        final ListView list = drawerList(main);
        assertTrue(main.drawerAdapter.getView(3, null, list).findViewById(R.id.layoutBody).getLayoutParams().height > 0);
        assertEquals(0, main.drawerAdapter.getView(4, null, list).findViewById(R.id.layoutBody).getLayoutParams().height);
    }

    /** A picked photo shows in the strip; its number previews it and delete removes it. */
    @Test
    public void photoIsAttachedPreviewedAndDeleted() throws Exception {
        start();
        openDrawerRow(main, 5);
        final File photo = png(main.getCacheDir(), "roster.png");
        main.rosterFragment.onActivityResult(77, Activity.RESULT_OK, new Intent().putExtra("image_path", photo.getPath()));
        final android.widget.AdapterView<?> strip =
                (android.widget.AdapterView<?>) main.rosterLayout.findViewById(R.id.listImage);
        final ImageGridAdapter grid = (ImageGridAdapter) strip.getAdapter();
        assertEquals(1, grid.getCount());
        final View cell = grid.getView(0, null, strip);
        cell.findViewById(R.id.txtTitle).performClick();
        ShadowLooper.idleMainLooper();
        final Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof PhotoPopupDialog && preview.isShowing());
        tap(preview.findViewById(R.id.imgbtnOther));
        assertFalse(preview.isShowing());
        assertEquals(0, grid.getCount());
    }

    /** An Act_Main transaction shows its fragment in the page frame. */
    @Test
    public void transactionShowsItsFragment() {
        start();
        final SettingsFragment settings = new SettingsFragment();
        main.hideAllFragments();
        main.replaceFragment(settings);
        ShadowLooper.idleMainLooper();
        assertEquals(settings, page(main));
        assertTrue(settings.isResumed());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutFragment).getVisibility());
    }
}
