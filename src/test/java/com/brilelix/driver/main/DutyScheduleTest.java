/*
 * Robolectric tests that drive Act_Main through the AppTestSupport rule: each test signs a driver
 * in, opens a drawer page and checks views, dialogs, stored preferences and the crontab3 table.
 * The helpers share the main field, so startMain must run before any of them. locate feeds a
 * position to the shadowed LocationManager, and api posts requests beside the app so the server
 * holds duties the app must then pick up. Timers and polls run only when the tests advance the
 * main looper with idle, ShadowLooper or waitFor. A range check therefore needs idling before the
 * start button is tapped.
 */
package com.brilelix.driver.main;

import static com.brilelix.driver.AppTestSupport.openDrawerRow;
import static com.brilelix.driver.AppTestSupport.page;
import static com.brilelix.driver.AppTestSupport.shownText;
import static com.brilelix.driver.AppTestSupport.status;
import static com.brilelix.driver.AppTestSupport.tap;
import static com.brilelix.driver.AppTestSupport.tapRow;
import static com.brilelix.driver.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.a.a.Prefs;
import android.support.v4.b.a.SqlStatement;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelix.driver.AppTestSupport;
import com.brilelix.driver.R;
import com.brilelix.driver.main.orderhistory.OrderHistoryFragment;
import com.brilelix.driver.main.duty.DutyFragment;
import com.brilelix.driver.main.schedule.ScheduleHistoryFragment;

import org.json.simple.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Calendar;

import ui.widget.picker.TimePickerView;

/** Duty page, going on and off duty, duty and route maps, schedules and the scheduled duty check. */
@RunWith(RobolectricTestRunner.class)
public class DutyScheduleTest {

    /**
     * Supplies the app, startMain, post and the server; each test gets a fresh one.
     */
    @Rule
    public final AppTestSupport support = new AppTestSupport();

    /**
     * Set by each test, either directly or through openDutyPageInRange; every helper that reads it
     * must run after that.
     */
    private Act_Main main;

    /**
     * Resolves through the app's context, so expected texts follow whichever locale the app runs
     * in.
     */
    private String str(final int id) {
        return main.getApplicationContext().getString(id);
    }

    /**
     * The tests treat the boolean "jA6rusPA" in the "SharedPreference" store as the on-duty flag;
     * it defaults to false when unset.
     */
    private boolean onDuty() {
        return Prefs.get(main, "SharedPreference", "jA6rusPA", false);
    }

    /**
     * Advances the main looper's simulated clock and runs every task due within that span, so
     * delayed checks and polls fire without real waiting.
     */
    private static void idle(final long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Puts the device at the given place, as the platform's location service reports it. */
    private void locate(final double lat, final double lng) {
        // The fix is stamped with the current time so it counts as recent.
        final Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        final LocationManager manager = (LocationManager) support.app.getSystemService(Context.LOCATION_SERVICE);
        // Location and GPS are switched on first, so the provider is usable for both the
        // last-known read and live updates.
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // setLastKnownLocation serves code that reads the last fix later; simulateLocation reaches
        // listeners already registered.
        shadowOf(manager).simulateLocation(location);
    }

    /** Opens the main screen (off duty: the duty page), the device by the depot and the duty range 500 m. */
    private void openDutyPageInRange() {
        // Placed before startMain so the screen's first range check already finds the depot
        // position.
        locate(22.3106, 114.2258);
        main = support.startMain("driver1", "secret1");
        // Written after startMain because main is the Context these writes use.
        Prefs.put(main, "8havUdep", 99);
        Prefs.put(main, Keys.aW, 500);
    }

    /** Sends one action to the stand-in server as another device of the driver would; returns the result. */
    @SuppressWarnings("unchecked")
    private JSONObject api(final JSONObject json) {
        // Copies what the app stored under Keys.br, or an empty string if nothing is stored, so
        // the request matches the app's own.
        json.put(Keys.br, Prefs.get(support.app, "SharedPreference", Keys.br, ""));
        // The reply must be a JSON object; anything else throws ClassCastException here.
        return (JSONObject) support.post(json);
    }

    @SuppressWarnings("unchecked")
    private String dutyOn(final String group) {
        // Returns the reply's Keys.at as text; dutyOff sends that value back, so
        // dutyOff(dutyOn(g)) leaves one closed duty on the server.
        final JSONObject on = new JSONObject();
        on.put(Keys.b, Keys.l);
        on.put(Keys.bg, group);
        return StringUtils.toText(api(on).get(Keys.at));
    }

    @SuppressWarnings("unchecked")
    private void dutyOff(final String id) {
        final JSONObject off = new JSONObject();
        off.put(Keys.b, Keys.N);
        off.put(Keys.at, id);
        api(off);
    }

    /**
     * Only valid while the current page has a listView, as the duty page does.
     */
    private ListView dutyList() {
        return (ListView) page(main).getView().findViewById(R.id.listView);
    }

    /** Duty rows shown (header and "more" footer left out). */
    private int dutyRows() {
        final ListView list = dutyList();
        // Returns -1 while no adapter is set, so waitFor(dutyRows() == n) stays false until the
        // list is bound. For example, an adapter count of 4 gives 2 rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 2;
    }

    /**
     * The button of the first duty row (start or end), as laid out in the list. Laying out the row
     * binds its button anew (disabled until the next range check).
     */
    private View firstRowButton(final int id) {
        final ListView list = dutyList();
        // A ListView creates children only after measure and layout, so an exact 480 x 2000 pass
        // is forced here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Child 0 is the header, so child 1 is the first duty row.
        return list.getChildAt(1).findViewById(id);
    }

    /** The duty page ticks its clock, checks the range, lists the history, "more" asks for more rows, a row opens its orders. */
    @Test
    public void dutyPageShowsClockRangeAndHistoryWithMore() {
        openDutyPageInRange();
        assertTrue(page(main) instanceof DutyFragment);
        // Off duty, the two rows are the empty start row and closed duty 801.
        assertTrue(waitFor(() -> dutyRows() == 2));
        final View view = page(main).getView();
        // off duty: an empty first row with the start button, then the closed duty 801
        assertEquals(View.VISIBLE, firstRowButton(R.id.btnLogStart).getVisibility());
        // Child 2 is the second duty row, duty 801.
        assertEquals("Kwun Tong Depot", ((TextView) dutyList().getChildAt(2).findViewById(R.id.txtLogStartLoc)).getText().toString());
        final TextView header = (TextView) view.findViewById(R.id.txtHeader);
        final String clock = header.getText().toString();
        // After 10 s the text may still equal the old clock, so up to ten further one-second steps
        // wait for it to change.
        idle(10000);
        // the server-time poll may set the clock back once; the next tick moves it on
        for (int i = 0; i < 10 && clock.equals(header.getText().toString()); i++) {
            idle(1000);
        }
        assertNotEquals(clock, header.getText().toString());
        // By now a range check has run with the device at the depot position.
        assertEquals(str(R.string.duty_in_range), ((TextView) view.findViewById(R.id.txtHeader2)).getText().toString());
        assertTrue(firstRowButton(R.id.btnLogStart).isEnabled());
        // moved away: the next check says out of range and turns start off again
        locate(22.5000, 114.5000);
        idle(10000);
        assertEquals(str(R.string.duty_location_out_range), ((TextView) view.findViewById(R.id.txtHeader2)).getText().toString());
        assertFalse(firstRowButton(R.id.btnLogStart).isEnabled());

        // Two closed duties are added on the server so that "more" has further rows to fetch.
        dutyOff(dutyOn("G1"));
        dutyOff(dutyOn("G2"));
        final JSONObject bankin = new JSONObject();
        bankin.put(Keys.b, Keys.i);
        // The bank-in names duty 801 and carries today's date.
        bankin.put(Keys.bc, "(801)");
        bankin.put(Keys.x, Dates.format(Dates.DATE, new java.util.Date()));
        api(bankin);
        tap(view.findViewById(R.id.btnMore));
        assertTrue(waitFor(() -> dutyRows() == 4));
        // the banked-in duty 801 (80.00 cash) shows the waiting icon; its row reused for a duty without cash shows none
        final View reused = dutyList().getAdapter().getView(4, null, dutyList());
        assertTrue(((TextView) reused.findViewById(R.id.txtValue2)).getCompoundDrawables()[2] != null);
        dutyList().getAdapter().getView(3, reused, dutyList());
        assertEquals(null, ((TextView) reused.findViewById(R.id.txtValue2)).getCompoundDrawables()[2]);
        // Position 2 is duty 801's row; tapping its start location opens the orders page.
        tapRow(dutyList(), 2, R.id.txtLogStartLoc);
        assertTrue(page(main) instanceof OrderHistoryFragment);
    }

    /** In range, start lists the duty groups of the nearby location; the pick goes on duty. */
    @Test
    public void goingOnDutyPicksAGroupAndStoresTheDuty() {
        openDutyPageInRange();
        assertTrue(waitFor(() -> dutyRows() == 2));
        // The first layout binds the button; 10 s of idling lets a range check pass before the
        // tap.
        firstRowButton(R.id.btnLogStart);
        idle(10000);
        tap(firstRowButton(R.id.btnLogStart));
        idle(1000);
        // The confirm dialog may appear after a delay, so the test waits for its text.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shownText().startsWith(str(R.string.alert_duty_sure_on))));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        // the nearby depot's group, then the "no group" entry
        final android.app.AlertDialog groups = ShadowAlertDialog.getLatestAlertDialog();
        // The nearby location's single group plus the "no group" entry make the two list items.
        assertEquals(2, groups.getListView().getAdapter().getCount());
        assertEquals("08:00-17:00(1)", groups.getListView().getAdapter().getItem(0));
        shadowOf(groups).clickOnItem(0);
        assertTrue(waitFor(this::onDuty));
        // Once on duty, "Chab6una" holds a non-empty value and "traswU3w" holds the duty_on text.
        assertFalse(Prefs.get(main, "SharedPreference", "Chab6una", "").isEmpty());
        assertEquals(str(R.string.duty_on), Prefs.get(main, "SharedPreference", "traswU3w", ""));
        // The new current duty takes the first row, with the depot as its start location.
        assertTrue(waitFor(() -> dutyRows() == 2 && "Kwun Tong Depot".equals(
                ((TextView) dutyList().getChildAt(1).findViewById(R.id.txtLogStartLoc)).getText().toString())));
    }

    /** User type 7 goes on duty at once; with the range off the driver picks a location. */
    @Test
    public void goingOnDutyByUserTypeAndByPickedLocation() {
        // No locate call here, and a very large value goes under Keys.aW.
        main = support.startMain("driver2", "secret2");
        Prefs.put(main, Keys.aW, 999999999);
        openDrawerRow(main, 1);
        // One row only: this driver has no closed duties yet.
        assertTrue(waitFor(() -> dutyRows() == 1));
        firstRowButton(R.id.btnLogStart);
        idle(10000);
        tap(firstRowButton(R.id.btnLogStart));
        // For this user no dialog appears; the tap alone sets the on-duty flag.
        assertTrue(waitFor(this::onDuty));
        final String duty = Prefs.get(main, "SharedPreference", "Chab6una", "");
        // Ends that duty on the server, so the second half starts with one closed duty.
        dutyOff(duty);

        // Keys.bt changes to "1" and the local flag is cleared; reopening the page rebinds it for
        // that user type off duty.
        Prefs.put(main, "SharedPreference", Keys.bt, "1");
        Prefs.put(main, "SharedPreference", "jA6rusPA", false);
        openDrawerRow(main, 1);
        // Also waits for both location names, so the picker offered by start is complete.
        assertTrue(waitFor(() -> dutyRows() == 2 && main.groupNames.size() == 2));
        firstRowButton(R.id.btnLogStart);
        idle(10000);
        tap(firstRowButton(R.id.btnLogStart));
        // Picks the second location; its group then lists "14:00-23:00(2)".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle(1000);
        assertTrue(waitFor(() -> shownText().startsWith(str(R.string.alert_duty_sure_on))));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        final android.app.AlertDialog groups = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("14:00-23:00(2)", groups.getListView().getAdapter().getItem(0));
        shadowOf(groups).clickOnItem(0);
        assertTrue(waitFor(this::onDuty));
        // The new duty's id must differ from the one ended above.
        assertNotEquals(duty, Prefs.get(main, "SharedPreference", "Chab6una", ""));
    }

    /** With incomplete orders end only shows the notice; without, confirming goes off duty. */
    @Test
    public void goingOffDutyIsRefusedWhileOrdersAreIncomplete() {
        main = support.startMain("driver1", "secret1");
        // the service counts the driver's orders due today (seed orders 1001 and 1002)
        assertTrue(waitFor(() -> Prefs.get(main, "SharedPreference", "swepU2ak", 0) == 2));
        // The duty is opened through api first; opening the page must then find it, setting the
        // flag and storing the same id.
        final String duty = dutyOn("G1");
        openDrawerRow(main, 1);
        assertTrue(waitFor(this::onDuty));
        assertEquals(duty, Prefs.get(main, "SharedPreference", "Chab6una", ""));
        firstRowButton(R.id.btnLogStart);
        idle(10000);
        tap(firstRowButton(R.id.btnLogEnd));
        assertEquals(str(R.string.alert_order_imcomplete), shownText());
        // The notice has no cancel button, and confirming it leaves the driver on duty.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).getVisibility());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        assertTrue(onDuty());

        // With the stored count at zero, end goes on to the sign-off confirmation.
        Prefs.put(main, "SharedPreference", "swepU2ak", 0);
        openDrawerRow(main, 1);
        assertTrue(waitFor(() -> dutyRows() == 2));
        firstRowButton(R.id.btnLogStart);
        idle(10000);
        tap(firstRowButton(R.id.btnLogEnd));
        assertTrue(shownText().startsWith(str(R.string.alert_duty_sure_off)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        assertTrue(waitFor(() -> !onDuty()));
        assertEquals(str(R.string.duty_off), Prefs.get(main, "SharedPreference", "traswU3w", ""));
        // After going off duty the list holds one more row than before.
        assertTrue(waitFor(() -> dutyRows() == 3));
    }

    /** The duty map loads its page and puts a marker on each location. */
    @Test
    public void dutyMapMarksEachLocation() {
        locate(22.3000, 114.1700);
        main = support.startMain("driver1", "secret1");
        openDrawerRow(main, 2);
        final DutyMapFragment map = (DutyMapFragment) page(main);
        assertEquals(2, status(main));
        // Waits for both location entries before the map page is built.
        assertTrue(waitFor(() -> main.phoneNumbers.size() == 2));
        idle(1000);
        // Robolectric's WebView never runs the page, so its finish callback is called by hand; the
        // URL checked afterwards comes from that step.
        pageLoaded(map);
        final String last = shadowOf(map.webView).getLastLoadedUrl();
        assertTrue(last, last.contains("22.3713") && last.contains("114.1139")
                && last.contains("Tsuen Wan Depot"));
    }

    /** The platform's call when the map page has loaded. */
    private static void pageLoaded(final DutyMapFragment map) {
        // Passes the last loaded URL as the finished page.
        shadowOf(map.webView).getWebViewClient().onPageFinished(map.webView, shadowOf(map.webView).getLastLoadedUrl());
    }

    /** An order's "duty map" opens the route map centred on the given point; back returns to the orders. */
    @Test
    @SuppressWarnings("unchecked")
    public void routeMapOfAnOrder() {
        main = support.startMain("driver1", "secret1");
        final JSONObject route = new JSONObject();
        route.put(Keys.aU, "Kwun Tong");
        route.put(Keys.I, "Mong Kok");
        // With Keys.aE at "312" the URL names both places; at "331" it names only Mong Kok.
        route.put(Keys.aE, "312");
        route.put("dvelat", "22.3105");
        route.put("dvelng", "114.2257");
        main.showDutyMap(route);
        // Runs the posted page change before the page is read.
        ShadowLooper.idleMainLooper();
        final DutyMapFragment map = (DutyMapFragment) page(main);
        assertEquals(95, status(main));
        pageLoaded(map);
        final String last = shadowOf(map.webView).getLastLoadedUrl();
        assertTrue(last, last.contains("Kwun Tong") && last.contains("Mong Kok"));

        route.put(Keys.aE, "331");
        main.showDutyMap(route);
        ShadowLooper.idleMainLooper();
        final DutyMapFragment dropOff = (DutyMapFragment) page(main);
        pageLoaded(dropOff);
        final String only = shadowOf(dropOff.webView).getLastLoadedUrl();
        assertTrue(only, only.contains("Mong Kok") && !only.contains("Kwun Tong"));

        // Back from the route map leaves status 7.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(7, status(main));
    }

    /**
     * Builds a crontab row: count -1, enabled, a period of 86400000 ms (one day), zero start and
     * end dates, and the given weekday tokens.
     */
    private JSONObject weekly(final int id, final long start, final long end, final String weekday) {
        final JSONObject row = new JSONObject();
        row.put("position", id);
        row.put("title", str(R.string.duty_on));
        row.put("count", -1);
        row.put("enable", 1);
        row.put("next_run_date", start);
        row.put("next_run_date2", end);
        row.put("start_date", 0);
        row.put("end_date", 0);
        row.put("period", 86400000);
        row.put("weekday", weekday);
        row.put("remark", "");
        return row;
    }

    /** The saved schedules as [id, next_run_date, next_run_date2, weekday, start_date] rows. */
    private java.util.List<Object[]> schedules() {
        final java.util.List<Object[]> rows = new java.util.ArrayList<Object[]>();
        // The callback reads columns by position, so the SELECT order fixes the Object[] layout;
        // the cursor is closed inside the callback.
        new SqlStatement(c -> {
            while (c.moveToNext()) {
                rows.add(new Object[] {c.getInt(0), c.getLong(1), c.getLong(2), c.getString(3), c.getLong(4)});
            }
            c.close();
        }, "SELECT id, next_run_date, next_run_date2, weekday, start_date FROM crontab3 ORDER BY id", 1,
                main.sessionStore.getDatabase());
        return rows;
    }

    private static String today() {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; the tests use this string
        // as today's weekday token.
        return StringUtils.A + Dates.now().get(Calendar.DAY_OF_WEEK) + StringUtils.B + StringUtils.e;
    }

    private ListView scheduleList() {
        return (ListView) page(main).getView().findViewById(R.id.listView);
    }

    /** The schedule page lists the saved schedules; add and a row open the editor; delete removes the row. */
    @Test
    public void scheduleListOpensTheEditorAndDeletes() {
        main = support.startMain("driver2", "secret2");
        final long now = Dates.now().getTimeInMillis();
        // Saved with tokens (2) and (4), so the row ticks weekdays 2 and 4 and leaves the rest
        // blank.
        main.sessionStore.saveCrontab(weekly(0, now, now + 3600000, "(2)e(4)e"));
        openDrawerRow(main, 3);
        assertTrue(page(main) instanceof ScheduleHistoryFragment);
        assertEquals(3, status(main));
        assertEquals(1, scheduleList().getAdapter().getCount());
        final View row = scheduleList().getAdapter().getView(0, null, scheduleList());
        assertTrue(((CheckBox) row.findViewById(R.id.cboxWeekday2)).isChecked());
        assertFalse(((CheckBox) row.findViewById(R.id.cboxWeekday3)).isChecked());
        // token (2) is Calendar.MONDAY, the day the service runs it on (the app shows Chinese or English)
        final String monday = ((CheckBox) row.findViewById(R.id.cboxWeekday2)).getText().toString();
        assertTrue(monday, monday.equals("一") || monday.equals("Mon"));

        // The list page's confirm opens the editor at status 91; cancel returns to status 3.
        tap(page(main).getView().findViewById(R.id.btnConfirm));
        assertEquals(91, status(main));
        assertEquals(View.VISIBLE, main.scheduleEditLayout.getVisibility());
        tap(main.scheduleEditLayout.findViewById(R.id.btnCancel));
        assertEquals(3, status(main));

        tapRow(scheduleList(), 0, R.id.txtTitle);
        assertEquals(91, status(main));
        // Opening the row loads its tokens into the editor, so box 4 is ticked and box 5 is not.
        assertTrue(((CheckBox) main.scheduleEditLayout.findViewById(R.id.cboxWeekday4)).isChecked());
        assertFalse(((CheckBox) main.scheduleEditLayout.findViewById(R.id.cboxWeekday5)).isChecked());
        tap(main.scheduleEditLayout.findViewById(R.id.btnCancel));

        // Delete removes the row from crontab3 itself, and the empty list shows btnNoRecord.
        tap(scheduleList().getAdapter().getView(0, null, scheduleList()).findViewById(R.id.btnDelete));
        assertTrue(schedules().isEmpty());
        assertEquals(View.VISIBLE, page(main).getView().findViewById(R.id.btnNoRecord).getVisibility());
    }

    /** The editor saves a weekly schedule at the picked times, and the same row again as a date range. */
    @Test
    public void scheduleEditorSavesWeeklyAndDateRange() {
        main = support.startMain("driver2", "secret2");
        openDrawerRow(main, 3);
        tap(page(main).getView().findViewById(R.id.btnConfirm));
        final View editor = main.scheduleEditLayout;
        final Calendar start = Dates.now();
        start.set(Calendar.HOUR_OF_DAY, 9);
        start.set(Calendar.MINUTE, 30);
        ((TimePickerView) ((ViewGroup) editor.findViewById(R.id.layoutTimePicker)).getChildAt(0)).setDate(start.getTime());
        // Picks the next weekday, wrapping at the end of the week: Tuesday 3 gives 4, and Saturday
        // 7 gives 1. The array's leading 0 lets the day number index its checkbox.
        final int other = Dates.now().get(Calendar.DAY_OF_WEEK) % 7 + 1;
        ((CheckBox) editor.findViewById(new int[] {0, R.id.cboxWeekday1, R.id.cboxWeekday2, R.id.cboxWeekday3,
                R.id.cboxWeekday4, R.id.cboxWeekday5, R.id.cboxWeekday6, R.id.cboxWeekday7}[other])).setChecked(true);
        tap(editor.findViewById(R.id.btnConfirm));
        assertEquals(3, status(main));
        final Object[] saved = schedules().get(0);
        // The saved tokens include the ticked day and today's token, which the test never set.
        assertTrue(String.valueOf(saved[3]), ((String) saved[3]).contains(today())
                && ((String) saved[3]).contains("(" + other + ")"));
        final Calendar at = Calendar.getInstance();
        // next_run_date read in the default time zone must carry the picked 9:30.
        at.setTimeInMillis((Long) saved[1]);
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(1, scheduleList().getAdapter().getCount());

        tapRow(scheduleList(), 0, R.id.txtTitle);
        // The date button switches the editor to a date range and fills the second date field.
        editor.findViewById(R.id.btnDate).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(((TextView) editor.findViewById(R.id.edtxtBankinTime2)).getText().toString().isEmpty());
        tap(editor.findViewById(R.id.btnConfirm));
        // Saving the opened row updates it in place: still one row, with an empty weekday and a
        // start date set.
        assertEquals(1, schedules().size());
        assertEquals("", schedules().get(0)[3]);
        assertTrue((Long) schedules().get(0)[4] > 0);
    }

    /** The service sends duty on when a saved schedule falls due, moves it on, then sends duty off. */
    @Test
    public void scheduleCheckSendsDutyOnAndOff() {
        main = support.startMain("driver2", "secret2");
        final long now = Dates.now().getTimeInMillis();
        // The start time is a minute past and the end an hour ahead, so only the on-duty run is
        // due.
        main.sessionStore.saveCrontab(weekly(0, now - 60000, now + 3600000, today()));
        // Each try advances 31 s, long enough for the service's check to run at least once.
        assertTrue(waitFor(() -> {
            idle(31000);
            return onDuty();
        }));
        final String duty = Prefs.get(main, "SharedPreference", "Chab6una", "");
        assertFalse(duty.isEmpty());
        final Object[] moved = schedules().get(0);
        // With only today's token, the next start moves more than six days ahead, to the same day
        // next week.
        assertTrue((Long) moved[1] > Dates.now().getTimeInMillis() + 6 * 86400000L);

        // Reusing the saved id overwrites that row; the end time a minute past makes the off-duty
        // run due.
        main.sessionStore.saveCrontab(weekly((Integer) moved[0], (Long) moved[1],
                Dates.now().getTimeInMillis() - 60000, today()));
        assertTrue(waitFor(() -> {
            idle(31000);
            return !onDuty();
        }));
        // The end time, like the start, moves on by a week.
        assertTrue((Long) schedules().get(0)[2] > Dates.now().getTimeInMillis() + 6 * 86400000L);
    }
}
