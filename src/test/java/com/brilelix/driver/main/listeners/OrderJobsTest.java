package com.brilelix.driver.main.listeners;

import static com.brilelix.driver.AppTestSupport.page;
import static com.brilelix.driver.AppTestSupport.png;
import static com.brilelix.driver.AppTestSupport.shownText;
import static com.brilelix.driver.AppTestSupport.tap;
import static com.brilelix.driver.AppTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.Fragment;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelix.driver.AppTestSupport;
import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.main.Act_Signature;
import com.brilelix.driver.main.DutyMapFragment;
import com.brilelix.driver.main.orderhistory.OrderHistoryFragment;
import com.brilelix.driver.main.orderhistory.OrderSummaryFragment;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The orders as the order list opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    private Act_Main main;

    private static boolean waitFor(final BooleanSupplier done) {
        return AppTestSupport.waitWithClock(done);
    }

    private String pref(final String key) {
        return Prefs.get(main, "SharedPreference", key, "");
    }

    private String status(final String id) {
        return StringUtils.toText(support.server.order(id).get(Keys.aE));
    }

    /** A request through the app's own request path; returns the reply's result object. */
    @SuppressWarnings("unchecked")
    private JSONObject send(final String action, final Object... pairs) {
        final JSONObject q = new JSONObject();
        q.put(Keys.b, action);
        q.put(Keys.br, pref(Keys.br));
        for (int i = 0; i < pairs.length; i += 2) {
            q.put(pairs[i], pairs[i + 1]);
        }
        final AtomicReference<String> reply = new AtomicReference<String>();
        main.sendRequest(q, reply::set);
        assertTrue(waitFor(() -> reply.get() != null));
        return (JSONObject) ((JSONObject) JSONValue.parse(reply.get())).get("result");
    }

    /** Goes on duty in group G1 and keeps the duty as the duty screen does. */
    private String onDuty() {
        final String duty = StringUtils.toText(send(Keys.l, Keys.bg, "G1").get(Keys.at));
        Prefs.put(main, "SharedPreference", "Chab6una", duty);
        Prefs.put(main, "SharedPreference", "jA6rusPA", true);
        return duty;
    }

    @SuppressWarnings("unchecked")
    private void addOrder(final String id, final String status, final Object... pairs) {
        final JSONObject o = (JSONObject) support.server.order("1002").clone();
        o.put(Keys.at, id);
        o.put(Keys.aC, "ORD-" + id);
        o.put(Keys.aE, status);
        for (int i = 0; i < pairs.length; i += 2) {
            o.put(pairs[i], pairs[i + 1]);
        }
        support.server.addOrder(o, "driver1");
    }

    /** Signs in, opens the order list (page 7) and waits for both sections. */
    private OrderListFragment openList(final boolean duty) {
        if (main == null) {
            main = support.startMain("driver1", "secret1");
        }
        if (duty) {
            onDuty();
        }
        main.showPage(7);
        final OrderListFragment list =
                (OrderListFragment) main.getSupportFragmentManager().findFragmentById(R.id.layouOrders);
        // the socket signed in and nothing pending, so that no reload lands between a row's tap and its click
        assertTrue(waitFor(() -> list.orderAdapter != null && !list.waitOrders.isEmpty() && !list.newOrders.isEmpty()
                && Prefs.get(main, "7wecUYuyaaa", false) && support.settled()));
        return list;
    }

    private static boolean refresh(final OrderListFragment list) {
        list.scheduleRefresh();
        return false;
    }

    private int row(final OrderListFragment list, final String id) {
        for (int i = 0; i < list.orderAdapter.getCount(); i++) {
            if (id.equals(StringUtils.toText(((JSONObject) list.orderAdapter.getItem(i)).get(Keys.at)))) {
                return i;
            }
        }
        throw new AssertionError("no row " + id);
    }

    /** Opens the order list and taps the order's row; returns the loaded detail. */
    private OrderDetailFragment openDetail(final String id) {
        final OrderListFragment list = openList(true);
        final int position = row(list, id);
        tapRow(list.orderListView, position, R.id.txtPuAddress);
        assertTrue(waitFor(() -> page(main) instanceof OrderDetailFragment
                && ("ORD-" + id).equals(((OrderDetailFragment) page(main)).orderInfo.get(Keys.aC))
                && ((OrderDetailFragment) page(main)).confirmButton.isEnabled()));
        return (OrderDetailFragment) page(main);
    }

    private static View stage(final OrderDetailFragment detail, final int index) {
        return ((ViewGroup) detail.detailView.findViewById(R.id.rGroupStatus)).getChildAt(index);
    }

    private static void pick(final int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    private static int uploads(final File dir) {
        int n = 0;
        for (final File f : dir.listFiles()) {
            n += f.isDirectory() ? uploads(f) : 1;
        }
        return n;
    }

    /** On-hand and new orders load in one batch; new on-hand orders are notified once; badge and credit. */
    @Test
    public void orderListLoadsBothSectionsAndNotifiesOnce() {
        final OrderListFragment list = openList(false);
        assertEquals("1001", StringUtils.toText(((JSONObject) list.waitOrders.get(0)).get(Keys.at)));
        assertEquals(2, list.waitOrders.size());
        assertEquals("1003", StringUtils.toText(((JSONObject) list.newOrders.get(0)).get(Keys.at)));
        assertEquals(1, Prefs.get(main, "SharedPreference", "howmanywaitorders", -1));
        assertTrue(Prefs.getList(main, "SharedPreference", "fuQuva7Eaaaabbb").contains("1001"));
        assertTrue(waitFor(() -> list.creditRemainingText.getText().toString().endsWith("4920.00")));
        assertTrue(Prefs.getList(main, "SharedPreference", "fuQuva7Eaaaaccc").contains("1003"));
        final NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        final int shown = shadowOf(nm).size();
        addOrder("1014", "312");
        list.scheduleRefresh();
        assertTrue(waitFor(() -> list.waitOrders.size() == 3));
        assertEquals(shown + 1, shadowOf(nm).size());
    }

    /** An order-error reply on the socket broadcast shows its message and opens its page. */
    @Test
    public void orderErrorReplyShowsItsMessageAndPage() {
        openList(false);
        main.sendBroadcast(new Intent(Keys.d)
                .putExtra(Keys.b, Keys.h)
                .putExtra(Keys.g, "{\"status\":\"" + StringUtils.av + "\",\"result\":{\""
                        + Keys.at + "\":\"-4\"}}"));
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.alert_order_not_credit), shownText());
        assertEquals(10, Prefs.get(main, "SharedPreference", "ZupuCr6j", 0));
    }

    /** Dropping an on-hand order on another place stores the new order on the server. */
    @Test
    public void dragAndDropReordersOnHandOrders() {
        final OrderListFragment list = openList(false);
        list.dropListener.drop(1, 0);
        final int[] polls = {0};
        assertTrue(waitFor(() -> polls[0]++ % 10 == 0 && refresh(list) || "1002".equals(StringUtils.toText(((JSONObject) list.waitOrders.get(0)).get(Keys.at)))));
    }

    /**
     * A row tap opens the detail, which loads the order and shows it. From the order, its
     * problem button opens the form, whose report goes back to the order's detail, with no empty alert.
     */
    @Test
    public void rowTapOpensTheLoadedDetail() throws Exception {
        final OrderDetailFragment detail = openDetail("1002");
        assertEquals(99, Prefs.get(main, "SharedPreference", "ZupuCr6j", 0));
        assertEquals("ORD-1002", ((TextView) detail.detailView.findViewById(R.id.txtOrderNo)).getText().toString());
        assertTrue(((TextView) detail.detailView.findViewById(R.id.txtPuPhone)).getText().toString().contains("21110004"));
        assertTrue(stage(detail, 2).isEnabled());
        tap(detail.detailView.findViewById(R.id.btnOrderProblem));
        assertEquals(14, Prefs.get(main, "SharedPreference", "ZupuCr6j", 0));
        final Fragment problem = main.getSupportFragmentManager().findFragmentById(R.id.layoutProblem);
        ((EditText) problem.getView().findViewById(R.id.edtxtComment)).setText("Gate shut");
        problem.onActivityResult(33, Activity.RESULT_OK,
                new Intent().putExtra("image_path", png(main.getCacheDir(), "gate.png").getPath()));
        tap(problem.getView().findViewById(R.id.btnConfirm));
        assertTrue(waitFor(() -> page(main) instanceof OrderDetailFragment && page(main) != detail));
        // only the success notice: the progress spinner (a ProgressDialog, without text) is gone once the replies land
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing())));
        final List<CharSequence> alerts = new ArrayList<CharSequence>();
        for (final Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                alerts.add(shadowOf((AlertDialog) dialog).getMessage());
            }
        }
        assertEquals("[" + main.getString(R.string.noti_upload_success) + "]", alerts.toString());
    }

    /** The confirm button sends the next step and the detail shows it; its time (no position reported yet) opens the map. */
    @Test
    public void confirmSendsTheNextStatus() {
        final OrderDetailFragment detail = openDetail("1002");
        tap(detail.confirmButton);
        assertTrue(waitFor(() -> "340".equals(status("1002"))));
        assertTrue(waitFor(() -> "340".equals(detail.orderInfo.get(Keys.aE)) && stage(detail, 3).isEnabled()));
        final TextView time = (TextView) detail.detailView.findViewById(R.id.txtStatus4);
        assertTrue(waitFor(() -> time.getText().toString().contains("\n")));
        tap(time);
        assertTrue(page(main) instanceof DutyMapFragment);
    }

    /** A long press on the arrive stage offers the menu, and its first item rolls back to accepted. */
    @Test
    public void longPressRollsTheStatusBack() {
        final OrderDetailFragment detail = openDetail("1002");
        stage(detail, 2).performLongClick();
        pick(0);
        assertTrue(waitFor(() -> "320".equals(status("1002"))));
    }

    /** Accept on a new order opens the time dialog; confirm sends the accept with its times. */
    @Test
    public void acceptFromTheListSendsTheTimes() {
        addOrder("1015", "312", Keys.aI, "");
        final OrderListFragment list = openList(true);
        // a row scrolled away and reused for an order without Keys.aI shows no amount
        final View reused = list.orderAdapter.getView(row(list, "1001"), null, list.orderListView);
        list.orderAdapter.getView(row(list, "1015"), reused, list.orderListView);
        assertEquals("", ((TextView) reused.findViewById(R.id.txtMoney)).getText().toString());
        final View row = list.orderAdapter.getView(row(list, "1003"), null, list.orderListView);
        tap(row.findViewById(R.id.btnOrderConfirm));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EditTimeDialog);
        tap(dialog.findViewById(R.id.btnConfirm));
        assertTrue(waitFor(() -> "324".equals(status("1003"))));
        assertNotNull(support.server.order("1003").get(Keys.aN));
        assertTrue(waitFor(() -> !dialog.isShowing()));
    }

    /** The long-press menu's reassign picks a group and a driver and hands the order over. */
    @Test
    public void reassignHandsTheOrderToAnotherDriver() {
        final OrderDetailFragment detail = openDetail("1002");
        stage(detail, 2).performLongClick();
        pick(1);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 3));
        pick(0);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 1));
        pick(0);
        assertTrue(waitFor(() -> ("33" + StringUtils.av).equals(status("1002"))));
    }

    /** At 340 with cash to collect, the COD dialog's cash button delivers the order. */
    @Test
    public void codCashDeliversTheOrder() {
        addOrder("1010", "340", Keys.aG, "55.00", "payArray",
                JSONValue.parse("[{\"id\":\"6\"},{\"id\":\"5\"}]"));
        final OrderDetailFragment detail = openDetail("1010");
        tap(detail.confirmButton);
        final Dialog cod = ShadowDialog.getLatestDialog();
        assertTrue(cod instanceof CodPaymentDialog);
        tap(cod.findViewById(R.id.btnConfirm));
        assertTrue(waitFor(() -> "350".equals(status("1010"))));
        assertTrue(waitFor(() -> Prefs.get(main, "SharedPreference", "ZupuCr6j", 0) == 7));
    }

    /** The card button opens the order's QR payment page. */
    @Test
    public void cardOpensTheQrPage() {
        addOrder("1011", "340", Keys.aG, "55.00", "payArray", JSONValue.parse("[{\"id\":\"6\"}]"));
        final OrderDetailFragment detail = openDetail("1011");
        tap(detail.confirmButton);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnQR));
        final Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr instanceof QrPaymentDialog && qr.isShowing());
        final WebView web = (WebView) ((ViewGroup) qr.findViewById(R.id.layoutWeb)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&code=1011"));
        assertEquals("340", status("1011"));
    }

    /** The cheque button opens the cheque screen; its photo is uploaded and the cheque submitted. */
    @Test
    public void chequePhotoIsUploadedAndSubmitted() throws Exception {
        addOrder("1012", "340", Keys.aG, "55.00", "payArray", JSONValue.parse("[{\"id\":\"5\"}]"));
        final OrderDetailFragment detail = openDetail("1012");
        tap(detail.confirmButton);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCheck));
        assertEquals(89, Prefs.get(main, "SharedPreference", "ZupuCr6j", 0));
        final PhotoUploadFragment cheque =
                (PhotoUploadFragment) main.getSupportFragmentManager().findFragmentById(R.id.layoutCodCheck);
        // a cancelled camera adds nothing
        tap(cheque.getView().findViewById(R.id.btnAddPhoto));
        pick(1);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cheque.imageAdapter.images.isEmpty());
        cheque.onActivityResult(440, Activity.RESULT_OK,
                new Intent().putExtra("image_path", png(main.getCacheDir(), "cheque.png").getPath()));
        tap(cheque.getView().findViewById(R.id.btnConfirm));
        assertTrue(waitFor(() -> Prefs.get(main, "SharedPreference", "ZupuCr6j", 0) == 7));
        assertTrue(cheque.imageAdapter.images.isEmpty());
    }

    /** The sign button opens the signature pad; the drawn signature and a photo are uploaded at once and submitted. */
    @Test
    public void signatureIsUploadedAndSubmitted() throws Exception {
        final OrderDetailFragment detail = openDetail("1002");
        tap(detail.detailView.findViewById(R.id.btnSign));
        final Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_Signature.class.getName(), intent.getComponent().getClassName());
        final int bound = shadowOf(support.app).getBoundServiceConnections().size();
        final org.robolectric.android.controller.ActivityController<Act_Signature> screen =
                Robolectric.buildActivity(Act_Signature.class, intent).setup();
        final Act_Signature sign = screen.get();
        final ViewGroup pad = (ViewGroup) sign.findViewById(R.id.layoutSign);
        pad.layout(0, 0, 300, 200);
        pad.getChildAt(0).layout(0, 0, 300, 200);
        final long now = SystemClock.uptimeMillis();
        pad.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 80, 0));
        pad.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 120, 90, 0));
        ((EditText) sign.findViewById(R.id.edtxtComment)).setText("left at door");
        sign.onActivityResult(55, Activity.RESULT_OK,
                new Intent().putExtra("image_path", png(main.getCacheDir(), "parcel.png").getPath()));
        tap(sign.findViewById(R.id.btnConfirm));
        assertTrue(waitFor(sign::isFinishing));
        assertTrue(waitFor(() -> uploads(support.server.uploadDir()) == 2));
        // the closed screen lets go of the socket service
        screen.pause().stop().destroy();
        assertEquals(bound, shadowOf(support.app).getBoundServiceConnections().size());
    }

    /** The order number is copied and shared; the pickup phone is dialled; the address opens the route map. */
    @Test
    public void orderNumberIsCopiedAndThePhoneDialled() {
        final OrderDetailFragment detail = openDetail("1002");
        detail.detailView.findViewById(R.id.txtOrderNo).performClick();
        final ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("ORD-1002"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        detail.detailView.findViewById(R.id.txtPuPhone).performClick();
        final Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:21110004", dial.getDataString());
        detail.detailView.findViewById(R.id.txtPuAddress).performClick();
        pick(1);
        assertEquals(95, Prefs.get(main, "SharedPreference", "ZupuCr6j", 0));
    }

    /** The drop-off address's second menu entry opens the route map as well. */
    @Test
    public void dropoffAddressOpensTheRouteMap() {
        final OrderDetailFragment detail = openDetail("1002");
        detail.detailView.findViewById(R.id.txtDlAddress).performClick();
        pick(1);
        assertTrue(page(main) instanceof DutyMapFragment);
        assertEquals(95, Prefs.get(main, "SharedPreference", "ZupuCr6j", 0));
    }

    /** The summary (page 8) lists two shifts; "more" lists the next. */
    @Test
    public void summaryListsShiftsAndMore() {
        main = support.startMain("driver1", "secret1");
        final String first = onDuty();
        send(Keys.N, Keys.at, first);
        onDuty();
        // the seed's shift 801 (80.00 cash) banked in: its row shows the waiting icon
        send(Keys.i, Keys.bc, "(801)", Keys.w, "HB",
                Keys.p, "80.00", Keys.x,
                Dates.format(Dates.DATE, new java.util.Date()));
        main.showPage(8);
        assertTrue(waitFor(() -> page(main) instanceof OrderSummaryFragment));
        final ListView rows = (ListView) page(main).getView().findViewById(R.id.listView);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2 + 1));
        tap(rows.getAdapter().getView(2, null, rows).findViewById(R.id.btnMore));
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 3 + 1));
        // its row scrolled away and reused for a shift without cash shows no icon
        final View reused = rows.getAdapter().getView(2, null, rows);
        assertNotNull(((TextView) reused.findViewById(R.id.txtValue2)).getCompoundDrawables()[2]);
        rows.getAdapter().getView(1, reused, rows);
        assertEquals(null, ((TextView) reused.findViewById(R.id.txtValue2)).getCompoundDrawables()[2]);
    }

    /** A summary row opens the order history of that shift. */
    @Test
    public void summaryRowOpensTheShiftsOrders() {
        support.login("driver1", "secret1");
        support.bindableSocketService();
        final org.robolectric.android.controller.ActivityController<Act_Main> screen = Robolectric.buildActivity(Act_Main.class).setup();
        main = screen.get();
        main.showPage(8);
        assertTrue(waitFor(() -> page(main) instanceof OrderSummaryFragment));
        final ListView rows = (ListView) page(main).getView().findViewById(R.id.listView);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1 + 1));
        tapRow(rows, 0, 0);
        assertTrue(waitFor(() -> page(main) instanceof OrderHistoryFragment));
        assertEquals(98, Prefs.get(main, "SharedPreference", "ZupuCr6j", 0));
        final ListView orders = (ListView) page(main).getView().findViewById(R.id.listView);
        assertTrue(waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0));
        boolean found = false;
        for (int i = 0; i < orders.getAdapter().getCount(); i++) {
            found |= orders.getAdapter().getItem(i) instanceof JSONObject
                    && "1000".equals(StringUtils.toText(((JSONObject) orders.getAdapter().getItem(i)).get(Keys.at)));
        }
        assertTrue(found);
        // turned while on duty: the screen is made again (its start shows the order list), and the
        // page under it with the same shift's orders
        Prefs.put(main, "SharedPreference", "jA6rusPA", true);
        screen.recreate();
        main = screen.get();
        assertTrue(page(main) instanceof OrderHistoryFragment);
        final ListView again = (ListView) page(main).getView().findViewById(R.id.listView);
        assertTrue(waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == orders.getAdapter().getCount()));
    }

    /** Declining a reassigned order marks it declined locally and reopens its detail; nothing is sent. */
    @Test
    public void declineReassignmentReopensTheDetail() {
        addOrder("1013", "331");
        final OrderDetailFragment detail = openDetail("1013");
        tap(detail.detailView.findViewById(R.id.btnOrderCancel));
        assertEquals("33" + StringUtils.D, detail.orderInfo.get(Keys.aE));
        assertTrue(page(main) instanceof OrderDetailFragment && page(main) != detail);
        assertEquals("331", status("1013"));
    }

    /** Long press selects orders; the reassign button hands each selected order to the chosen driver. */
    @Test
    public void multiSelectReassignsTheSelectedOrders() {
        final OrderListFragment list = openList(false);
        // the list's last reply (credit) is in, and the socket's first order round (started when it
        // signs in) is done, so no reload resets the selection mode
        assertTrue(waitFor(() -> list.creditRemainingText.getText().toString().endsWith("4920.00") && support.settled()));
        list.orderListView.getOnItemLongClickListener().onItemLongClick(list.orderListView, null, 0, 0);
        ShadowLooper.idleMainLooper();
        final View button = list.rootView.findViewById(R.id.imgbtnActionBarRight2);
        assertEquals(View.VISIBLE, button.getVisibility());
        final int position = row(list, "1002");
        list.orderListView.performItemClick(list.orderAdapter.getView(position, null, list.orderListView), position, 0);
        tap(button);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 3));
        pick(0);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 1));
        pick(0);
        assertTrue(waitFor(() -> ("33" + StringUtils.av).equals(status("1002"))));
        assertEquals(View.GONE, button.getVisibility());
    }
}
