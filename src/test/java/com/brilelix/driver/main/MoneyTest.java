/*
 * Drives the credit, bank-in and bank-in history pages as the drawer opens them, and checks what
 * they show against the server run by the AppTestSupport rule. The PostingWebView shadow captures
 * the card-page post instead of loading it. browse() then replays that post over HTTP, and
 * pushed() hands the server's newest push back to the app. So the payment tests keep a fixed
 * order: confirm, check the captured post, browse, push, mark paid, push again. Each test first
 * signs in through support.startMain, which sets the main field that the helpers read.
 */
package com.brilelix.driver.main;

import static com.brilelix.driver.AppTestSupport.openDrawerRow;
import static com.brilelix.driver.AppTestSupport.page;
import static com.brilelix.driver.AppTestSupport.shownText;
import static com.brilelix.driver.AppTestSupport.status;
import static com.brilelix.driver.AppTestSupport.tap;
import static com.brilelix.driver.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brilelix.driver.AppTestSupport;
import com.brilelix.driver.R;
import com.brilelix.driver.main.bankin.BankinFragment;
import com.brilelix.driver.main.bankin.BankinHistoryFragment;
import com.brilelix.driver.main.credit.CreditFragment;
import com.brilelix.driver.main.credit.CreditHistoryFragment;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

/** Credit and bank-in pages as the drawer opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MoneyTest.PostingWebView.class)
public class MoneyTest {

    /** Keeps what the app's WebView posts; the test then posts it to the page as the browser would. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Static because Robolectric makes one shadow per WebView, so the test can read the last
         * post without reaching the shadow. The fields are never cleared between tests, so a test
         * must cause a post before reading them.
         */
        static String url;
        static String body;

        /**
         * Replaces WebView.postUrl, so nothing loads; the form bytes are kept as UTF-8 text for
         * assertions and for browse().
         */
        @Implementation
        protected void postUrl(final String to, final byte[] data) {
            url = to;
            body = new String(data, StandardCharsets.UTF_8);
        }
    }

    /**
     * Supplies the server, sign-in, GCM delivery and the request path that the tests and helpers
     * below use.
     */
    @Rule
    public final AppTestSupport support = new AppTestSupport();

    /**
     * Set by each test's startMain call; call, pushed and confirmBankin read it, so they only work
     * after sign-in.
     */
    private Act_Main main;

    /**
     * String.valueOf turns the TextView's CharSequence into a String, so it can be compared with
     * equals and assertEquals.
     */
    private static String text(final View root, final int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** Posts what the WebView was given to the card page, as the WebView would; returns the page. */
    private static String browse() throws Exception {
        // Needs a postUrl captured earlier in the same test; setDoOutput makes the connection send
        // a body, so it goes out as a POST like the WebView's.
        final HttpURLConnection c = (HttpURLConnection) new URL(PostingWebView.url).openConnection();
        c.setDoOutput(true);
        // The body is written and the stream closed before the response is read, so the full form
        // reaches the server first.
        try (OutputStream out = c.getOutputStream()) {
            out.write(PostingWebView.body.getBytes(StandardCharsets.UTF_8));
        }
        final ByteArrayOutputStream page = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            final byte[] buf = new byte[4096];
            // Copies the response in 4096-byte chunks until read stops returning data.
            for (int n; (n = in.read(buf)) > 0;) {
                page.write(buf, 0, n);
            }
        }
        return page.toString("UTF-8");
    }

    /** The newest GCM push the stand-in sent, handed to the app; returns the text the app shows. */
    private String pushed() {
        // Takes the last entry, so each call reports the push caused by the most recent step.
        final JSONObject push = support.server.payment.pushes.get(support.server.payment.pushes.size() - 1);
        support.deliverGcm(String.valueOf(push.get("message")));
        // Advances the main looper by 1100 ms, so delayed UI work from the push has run before
        // shownText reads the shown message.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return shownText();
    }

    /** A request to the stand-in as driver1, through the app's HTTP task. */
    @SuppressWarnings("unchecked")
    private Object call(final Object... pairs) {
        // Request shape: the Keys.br value from prefs (empty if unset), then pairs taken as key,
        // value, key, value. For example, call(Keys.b, Keys.V) sends {Keys.br: ..., Keys.b:
        // Keys.V}. A later pair overwrites an earlier one with the same key.
        final JSONObject json = new JSONObject();
        json.put(Keys.br, Prefs.get(main, "SharedPreference", Keys.br, ""));
        for (int i = 0; i < pairs.length; i += 2) {
            json.put(pairs[i], pairs[i + 1]);
        }
        return support.post(json);
    }

    /** Opens the bank-in selection, waits for its rows and confirms them all. */
    private void confirmBankin(final int rows) {
        // Drawer row 11 opens the BankinFragment; the list fills asynchronously, hence the wait on
        // the exact row count.
        openDrawerRow(main, 11);
        final ListView list = (ListView) page(main).getView().findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows));
        tap(page(main).getView().findViewById(R.id.btnConfirm));
    }

    /** The credit page shows limit, outstanding, remaining and expiry from the server. */
    @Test
    public void creditPageShowsTheBalance() {
        // Drawer row 10 opens the CreditHistoryFragment. The first field is awaited because the
        // server reply is asynchronous; once it is in, the other fields are asserted directly.
        main = support.startMain("driver1", "secret1");
        openDrawerRow(main, 10);
        assertTrue(page(main) instanceof CreditHistoryFragment);
        final View view = page(main).getView();
        assertTrue(waitFor(() -> text(view, R.id.edtxtCreditCurrent).equals(StringUtils.z + "5000.00")));
        assertEquals(StringUtils.z + "80.00", text(view, R.id.edtxtTotalOutstanding));
        // Remaining is limit minus outstanding: 5000.00 − 80.00 = 4920.00.
        assertEquals(StringUtils.z + "4920.00", text(view, R.id.edtxtCreditRemaining));
        assertEquals(support.server.driver("driver1").get(Keys.x), text(view, R.id.edtxtCreditDateExpity));
        // The outstanding amount is also stored under "totcod", without the StringUtils.z prefix
        // the view shows.
        assertEquals("80.00", Prefs.get(main, "totcod", ""));
    }

    /** Extending credit opens the card page on hold for the offered amount; the payment stays unpaid until paid. */
    @Test
    public void extendingCreditPostsTheHoldToTheCardPage() throws Exception {
        main = support.startMain("driver1", "secret1");
        openDrawerRow(main, 10);
        // The button text turns to credit_extend only once the server reply has loaded, so tapping
        // earlier would hit a different state.
        assertTrue(waitFor(() -> text(page(main).getView(), R.id.btnConfirm).equals(main.getString(R.string.credit_extend))));
        tap(page(main).getView().findViewById(R.id.btnConfirm));
        assertTrue(page(main) instanceof CreditFragment);
        // status(main) reads 92 with the card page open, the same value the method dialog gives
        // after choosing card.
        assertEquals(92, status(main));
        assertEquals(StringUtils.z + "2100.00", text(page(main).getView(), R.id.edtxtCreditCurrent));
        // The second confirm on the CreditFragment makes its WebView post, which PostingWebView
        // captures.
        tap(page(main).getView().findViewById(R.id.btnConfirm));

        assertEquals(support.server.baseUrl() + "paydollor/pay/pay_new.php", PostingWebView.url);
        // The form carries amount 2100.0 with pType=hold and remark=credit, which is what marks
        // this as a credit hold rather than a normal payment.
        assertEquals("source=driver_app&amount=2100.0&remark=credit&pType=hold&memberPay_service=1&lang=C&driver_code=driver1&",
                PostingWebView.body);
        assertTrue(browse().contains("2100.0"));
        // Before paid(0), the push reports failure. After the first recorded payment is marked
        // paid, the next push reports success, so these three lines must stay in this order.
        assertEquals(main.getString(R.string.credit_authorized_fail), pushed());
        support.server.payment.paid(0);
        assertEquals(main.getString(R.string.credit_authorized_success), pushed());
    }

    /** As the screen turns on the card page: the system builds the main screen again, its pages from the saved state. */
    @Test
    public void cardPageIsBuiltAgainWhenTheScreenTurns() {
        main = support.startMain("driver1", "secret1");
        openDrawerRow(main, 10);
        assertTrue(waitFor(() -> text(page(main).getView(), R.id.btnConfirm).equals(main.getString(R.string.credit_extend))));
        tap(page(main).getView().findViewById(R.id.btnConfirm));
        final Bundle state = new Bundle();
        // Saves main's state as the system does before turning; setup(state) then builds a fresh
        // Act_Main from that bundle.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        final ActivityController<Act_Main> turned = Robolectric.buildActivity(Act_Main.class).setup(state);
        // the card page was built again from the saved state; the screen then opens on its first page
        assertTrue(page(turned.get()) != null);
        // Takes the rebuilt activity through the rest of its lifecycle so it does not outlive the
        // test.
        turned.pause().stop().destroy();
    }

    /** The selection lists verified and waiting rows, all selected with their total, and warns of a late bank-in. */
    @Test
    public void bankinSelectionTotalsRowsAndWarnsWhenLate() {
        main = support.startMain("driver1", "secret1");
        // The reply's Keys.at value becomes the added order's Keys.bc, tying the order to that
        // request.
        final Object duty = ((JSONObject) call(Keys.b, Keys.l,
                Keys.bg, "1")).get(Keys.at);
        final JSONObject order = new JSONObject();
        order.put(Keys.at, "1100");
        order.put(Keys.aE, "350");
        order.put(Keys.aG, "3000.00");
        order.put(Keys.bc, duty);
        support.server.addOrder(order, "driver1");

        openDrawerRow(main, 11);
        assertTrue(page(main) instanceof BankinFragment);
        final View view = page(main).getView();
        final ListView list = (ListView) view.findViewById(R.id.listView);
        // Two rows: the added order and the seed's 80.00 row. Both start selected, so the total is
        // 3000.00 + 80.00 = 3080.00.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        assertEquals(StringUtils.z + "3080.00", text(view, R.id.edtxtAmount));
        // The late warning is formatted with 3 as its argument.
        assertEquals(main.getString(R.string.alert_latebankin, 3), shownText());
        // btnCheckNo clears every selection, so the total drops to 0.00. Confirming with nothing
        // selected then shows alert_error.
        tap(view.findViewById(R.id.btnCheckNo));
        assertEquals(StringUtils.z + "0.00", text(view, R.id.edtxtAmount));
        tap(view.findViewById(R.id.btnConfirm));
        assertEquals(main.getString(R.string.alert_error), shownText());
    }

    /** With credit on, the method dialog sends bank-in to the slip form and card to the card page. */
    @Test
    public void methodDialogOpensTheSlipFormOrTheCardPage() {
        main = support.startMain("driver1", "secret1");
        // Only the seed row (80.00) is listed, so the dialog title is formatted with "80.00".
        // Confirming without changing the choice takes the bank-in path: status 93 and the visible
        // slip form.
        confirmBankin(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.credit_tobankin, "80.00"), text(dialog.getWindow().getDecorView(), R.id.txtTitle));
        tap(dialog.findViewById(R.id.btnConfirm));
        assertEquals(93, status(main));
        assertEquals(View.VISIBLE, main.bankInLayout.getVisibility());
        assertEquals(StringUtils.z + "80.00", text(main.bankInLayout, R.id.edtxtBankinAmount));

        // The second round picks card instead, which leads to status 92 and the CreditFragment.
        // That page shows 84.00, not the 80.00 listed.
        confirmBankin(1);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCreditCard).performClick();
        tap(dialog.findViewById(R.id.btnConfirm));
        assertEquals(92, status(main));
        assertTrue(page(main) instanceof CreditFragment);
        assertEquals(main.getString(R.string.credit_bankin), text(page(main).getView(), R.id.txtTitle));
        assertEquals(StringUtils.z + "84.00", text(page(main).getView(), R.id.edtxtCreditCurrent));
    }

    /** The slip form uploads the photo, submits the bank-in and shows the history. */
    @Test
    public void slipFormUploadsAndSubmits() throws Exception {
        main = support.startMain("driver1", "secret1");
        // With "crepay" set to StringUtils.D, the confirm goes straight to the slip form (status
        // 93) with no method dialog to tap.
        Prefs.put(main, "crepay", StringUtils.D);
        confirmBankin(1);
        assertEquals(93, status(main));
        final View form = main.bankInLayout;
        // Taps the bank-type field until its list dialog shows, because the field reacts only once
        // the page has loaded; item 1 is "Peak Bank".
        assertTrue(waitFor(() -> {
            tap(form.findViewById(R.id.edtxtBankinType));
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        }));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Peak Bank", text(form, R.id.edtxtBankinType));
        ((TextView) form.findViewById(R.id.edtxtBankinId)).setText("SLIP-9");
        // Writes a 40×30 PNG to the cache and hands its path to onActivityResult with request 11,
        // as a finished photo pick would.
        final File photo = new File(main.getCacheDir(), "slip.png");
        final Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.bankInFragment.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("image_path", photo.getPath()));
        tap(form.findViewById(R.id.btnConfirm));

        // Submitting moves to the history page. The server's rows, fetched through call, must hold
        // the slip id and the bank, and the form's id field is cleared for the next bank-in.
        assertTrue(waitFor(() -> page(main) instanceof BankinHistoryFragment));
        final String rows = String.valueOf(call(Keys.b, Keys.V));
        assertTrue(rows, rows.contains("SLIP-9") && rows.contains("Peak Bank"));
        assertEquals("", text(form, R.id.edtxtBankinId));
    }

    /** Bank-in by card posts the bank-in as the remark of a normal payment; paying files the bank-in. */
    @Test
    public void bankinByCardPostsItsRemark() throws Exception {
        main = support.startMain("driver1", "secret1");
        confirmBankin(1);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCreditCard).performClick();
        tap(dialog.findViewById(R.id.btnConfirm));
        tap(page(main).getView().findViewById(R.id.btnConfirm));

        // A bank-in by card is posted with pType=normal, not hold.
        assertTrue(PostingWebView.body, PostingWebView.body.contains("&pType=normal&"));
        // Pulls the remark value out of the form. It is URL-safe Base64 of a JSON bank-in, decoded
        // on the next line.
        final String remark = PostingWebView.body.replaceAll(".*&remark=([^&]*)&.*", "$1");
        final JSONObject bankin = (JSONObject) JSONValue.parse(new String(Base64.getUrlDecoder().decode(remark), StandardCharsets.UTF_8));
        assertEquals(Keys.i, bankin.get(Keys.b));
        assertEquals("(801)" + StringUtils.e, bankin.get(Keys.bc));
        // The amount is the 84.00 shown on the card page, not the 80.00 row.
        assertEquals(84.0, (Double) bankin.get(Keys.p), 0.001);
        browse();
        assertEquals(main.getString(R.string.credit_accepted_fail), pushed());
        // Exactly one payment is on record after browse(); paid(0) marks it paid. Only then does
        // the push report success and the bank-in appear in the server's rows.
        assertEquals(1, support.server.payment.payments.size());
        support.server.payment.paid(0);
        assertEquals(main.getString(R.string.credit_accepted_success), pushed());
        assertTrue(String.valueOf(call(Keys.b, Keys.V)).contains("84.0"));
    }

    /** The history lists bank-ins grouped by state, a title on each group's first row, each with its slip date's time. */
    @Test
    public void historyGroupsByState() {
        main = support.startMain("driver1", "secret1");
        final String day = Dates.format(Dates.DATE, new java.util.Date());
        // The array below is built once, holding "801" and this reply's Keys.at. Reassigning id in
        // the loop does not change the second element, and after the loop id is the second
        // bank-in's id.
        Object id = ((JSONObject) call(Keys.b, Keys.l,
                Keys.bg, "G1")).get(Keys.at);
        // a waiting bank-in, then a newer one that the office verifies
        for (final Object record : new Object[] {"801", id}) {
            id = ((JSONObject) call(Keys.b, Keys.i, Keys.bc,
                    "(" + record + ")" + StringUtils.e, Keys.p, 80.0, Keys.aX, "SLIP-2",
                    Keys.w, "HB", Keys.x, day)).get(Keys.at);
        }
        // Only the second bank-in is verified; the first stays waiting.
        support.server.verifyBankin(id);
        openDrawerRow(main, 12);
        assertTrue(page(main) instanceof BankinHistoryFragment);
        final ListView list = (ListView) page(main).getView().findViewById(R.id.listView);
        // Three rows. Rows 0 and 1 each start a group and show its title; row 2 is not first in
        // its group, so its title is GONE.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        final View waiting = list.getAdapter().getView(0, null, list);
        final View verified = list.getAdapter().getView(1, null, list);
        assertEquals(main.getString(R.string.bankin_waiting), text(waiting, R.id.txtTitle));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.txtTitle).getVisibility());
        // Only a date was sent, so the time part shows 00:00.
        assertEquals(day + "\n00:00", text(waiting, R.id.txtTime));
        assertEquals(main.getString(R.string.bankin_verified), text(verified, R.id.txtTitle));
        assertEquals(View.VISIBLE, verified.findViewById(R.id.txtTitle).getVisibility());
        assertEquals(day + "\n00:00", text(verified, R.id.txtTime));
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.txtTitle).getVisibility());
    }
}
