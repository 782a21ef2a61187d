/*
 * Drives the main activity under Robolectric through its drawer rows to check four features:
 * roster upload and history, problem reports with a photo and a voice note, problem history, and
 * the contact page. Each test starts from the Act_Main built in start() and finds the fragment in
 * a layout container by id. It then taps views, or calls onActivityResult directly with an image
 * path, as a picker would return it. Lists fill later than the tap, so most checks are passed to
 * waitFor as lambdas rather than asserted once. One test swaps in a recorder shadow whose prepare
 * fails.
 */
package com.brilelix.driver.main.problem;

import static com.brilelix.driver.AppTestSupport.openDrawerRow;
import static com.brilelix.driver.AppTestSupport.tap;
import static com.brilelix.driver.AppTestSupport.tapRow;
import static com.brilelix.driver.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.Fragment;
import android.support.v4.h.Keys;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelix.driver.AppTestSupport;
import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.main.recording.contact.ContactFragment;
import com.brilelix.driver.main.roster.RosterHistoryFragment;

import org.json.simple.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/** Roster, problems and contact, opened from the drawer against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RosterProblemContactTest {

    /**
     * Declared as a JUnit rule, so its set-up and tear-down wrap every test; the tests also reach
     * the server's upload directory and base URL through it.
     */
    @Rule
    public final AppTestSupport support = new AppTestSupport();

    /**
     * Reassigned in start() before every test, so no activity state carries from one test to the
     * next.
     */
    private Act_Main main;

    @Before
    public void start() {
        // the device's media: any recorded or downloaded file plays for 3 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Starts the main activity with the credentials that every expectation below assumes.
        main = support.startMain("driver1", "secret1");
    }

    private Fragment fragmentIn(final int id) {
        // Returns null when the container holds no fragment, so callers that chain getView() would
        // throw a NullPointerException.
        return main.getSupportFragmentManager().findFragmentById(id);
    }

    private ListView pageList() {
        // Resolves the fragment on every call, so inside a waitFor lambda it follows the page
        // after layoutFragment is replaced, for example by a history fragment.
        return (ListView) fragmentIn(R.id.layoutFragment).getView().findViewById(R.id.listView);
    }

    /**
     * Writes a small file whose content depends only on the extension: a real PNG for ".png"
     * names, otherwise bytes that begin with the AMR header; an existing file is overwritten.
     */
    private static File file(final File dir, final String name) throws Exception {
        final File file = new File(dir, name);
        // Needed when the target directory does not exist yet, as for a recorder output path; the
        // boolean result is ignored, because the stream open fails anyway if the directory is
        // missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (name.endsWith(".png")) {
                // A 40 by 30 bitmap filled with one opaque colour, compressed losslessly, so any
                // image decoder in the upload path gets a valid picture.
                final Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(0xff3366cc);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                // Non-PNG names get the six-byte AMR file header followed by ten ASCII digits,
                // enough for the file to look like a voice note.
                out.write("#!AMR\n0123456789".getBytes("US-ASCII"));
            }
        }
        return file;
    }

    /** A roster photo is compressed, uploaded and submitted; the roster history then lists it. */
    @Test
    public void rosterPhotoIsUploadedAndListed() throws Exception {
        // Drawer row 5 opens the roster form in its own layoutRoster container, not in
        // layoutFragment.
        openDrawerRow(main, 5);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutRoster).getVisibility());
        final Fragment roster = fragmentIn(R.id.layoutRoster);
        // Request code 77 with RESULT_OK and an image_path extra stands in for the camera or
        // picker result, so no activity is launched.
        roster.onActivityResult(77, Activity.RESULT_OK,
                new Intent().putExtra("image_path", file(main.getCacheDir(), "roster.png").getPath()));
        tap(roster.getView().findViewById(R.id.btnConfirm));

        // Submitting replaces layoutFragment with the roster history; three rows are expected
        // after the upload.
        assertTrue(waitFor(() -> fragmentIn(R.id.layoutFragment) instanceof RosterHistoryFragment
                && pageList().getAdapter() != null && pageList().getAdapter().getCount() == 3));
        // Reads the int under that preference key with a default of 0, so a key that was never
        // written fails the check.
        assertEquals(4, Prefs.get(main, "SharedPreference", "ZupuCr6j", 0));
        // After the submit the roster's own image list is empty again.
        assertEquals(0, ((AdapterView<?>) roster.getView().findViewById(R.id.listImage)).getAdapter().getCount());
    }

    /** The roster history shows its rows, and a new update time gives the notice and a notification. */
    @Test
    public void rosterHistoryNoticesANewUpdate() {
        openDrawerRow(main, 4);
        assertTrue(waitFor(() -> pageList().getAdapter() != null && pageList().getAdapter().getCount() == 2));
        // The default of "" makes a missing value fail the isEmpty check below.
        final String updated = Prefs.get(main, "SharedPreference", "w4UqufRu", "");
        assertFalse(updated.isEmpty());
        final TextView header = (TextView) fragmentIn(R.id.layoutFragment).getView().findViewById(R.id.txtHeader);
        assertEquals(View.VISIBLE, header.getVisibility());
        // The header must end with exactly the stored update time, so any text may come before it.
        assertTrue(header.getText().toString().endsWith(updated));
        // Notification id 1010 is the one expected to be posted for the new update.
        assertNotNull(shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1010));
    }

    /** Offline: the roster history is shown from the reply kept under its action. */
    @Test
    public void rosterHistoryIsShownFromTheCacheOffline() {
        openDrawerRow(main, 4);
        assertTrue(waitFor(() -> pageList().getAdapter() != null && pageList().getAdapter().getCount() == 2));
        // A null active network makes the device look offline, so the second opening of row 4 must
        // still show the same two rows.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openDrawerRow(main, 4);
        assertTrue(waitFor(() -> pageList().getAdapter() != null && pageList().getAdapter().getCount() == 2));
        assertEquals(View.VISIBLE, pageList().getVisibility());
    }

    /** A problem with type, comment and photo is uploaded and sent; the problem history then lists it. */
    @Test
    public void problemIsReportedWithAPhoto() throws Exception {
        openDrawerRow(main, 14);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutProblem).getVisibility());
        final ProblemFragment problem = (ProblemFragment) fragmentIn(R.id.layoutProblem);
        final View form = problem.formView;
        // The type dialog lists typeCodes, so the tap waits until all three codes have loaded.
        assertTrue(waitFor(() -> problem.typeCodes.size() == 3));
        tap(form.findViewById(R.id.edtxtType));
        // Item index 2 is the third type; the history row below expects "Customer absent" for it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ((EditText) form.findViewById(R.id.edtxtComment)).setText("Nobody home");
        // Request code 33 is the photo result code for the problem form, unlike 77 for the roster.
        problem.onActivityResult(33, Activity.RESULT_OK,
                new Intent().putExtra("image_path", file(main.getCacheDir(), "problem.png").getPath()));
        tap(form.findViewById(R.id.btnConfirm));

        assertTrue(waitFor(() -> fragmentIn(R.id.layoutFragment) instanceof ProblemHistoryFragment
                && pageList().getAdapter() != null && pageList().getAdapter().getCount() == 3));
        // The newly sent problem is expected first, at position 0.
        final JSONObject row = (JSONObject) pageList().getItemAtPosition(0);
        assertEquals("Customer absent", row.get(Keys.aL));
        assertEquals("Nobody home", row.get(Keys.v));
        assertEquals(15, Prefs.get(main, "SharedPreference", "ZupuCr6j", 0));
    }

    /** The recorder records AMR; confirm gives a player row that plays, pauses and deletes the note. */
    @Test
    public void voiceNoteIsRecordedPlayedAndDeleted() throws Exception {
        openDrawerRow(main, 14);
        final ProblemFragment problem = (ProblemFragment) fragmentIn(R.id.layoutProblem);
        tap(problem.formView.findViewById(R.id.btnSTT));
        final VoiceRecorderDialog recorder = (VoiceRecorderDialog) ShadowDialog.getLatestDialog();
        final ShadowMediaRecorder mic = shadowOf(recorder.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
        // 3 is MediaRecorder.OutputFormat.AMR_NB.
        assertEquals(3, mic.getOutputFormat());
        final File note = new File(mic.getOutputPath());
        // The shadow recorder writes no audio, so a file is created at its output path for the
        // player to open after confirm.
        file(note.getParentFile(), note.getName());
        tap(recorder.findViewById(R.id.btnConfirm));
        assertFalse(recorder.isShowing());
        // Confirm must stop the recorder and release it as well as closing the dialog.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, mic.getState());

        assertEquals(note.getPath(), problem.voicePath);
        final LinearLayout row = (LinearLayout) problem.playerLayout.getChildAt(0);
        // Child 0 of the player row is the play/pause toggle, which also swaps its drawable.
        tap(row.getChildAt(0));
        assertTrue(problem.player.isPlaying());
        assertEquals(problem.pauseDrawable, problem.playButton.getDrawable());
        tap(row.getChildAt(0));
        assertFalse(problem.player.isPlaying());
        // Child 4 deletes the note: voicePath becomes "" and the row is removed.
        tap(row.getChildAt(4));
        assertEquals("", problem.voicePath);
        assertEquals(0, problem.playerLayout.getChildCount());
    }

    /** The device's recorder, unable to open its output file. */
    @Implements(MediaRecorder.class)
    public static class NoFileRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void prepare() {
            // The generic raise lets the checked IOException leave a method that declares none,
            // the way the real prepare() fails.
            NoFileRecorder.<RuntimeException>raise(new IOException("output file cannot be opened"));
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> void raise(final Throwable e) throws T {
            // T is erased, so the cast checks nothing at run time and the original exception is
            // thrown unchanged.
            throw (T) e;
        }
    }

    /** With a recorder that cannot be set up: the dialog says so and counts nothing; confirm closes it. */
    @Test
    @Config(shadows = NoFileRecorder.class)
    public void failedRecorderSetupIsShown() {
        openDrawerRow(main, 14);
        tap(((ProblemFragment) fragmentIn(R.id.layoutProblem)).formView.findViewById(R.id.btnSTT));
        final VoiceRecorderDialog recorder = (VoiceRecorderDialog) ShadowDialog.getLatestDialog();
        // When setup fails, the status shows alert_error and recordingTask stays null, so nothing
        // is timed.
        assertEquals(main.getString(R.string.alert_error), recorder.statusText.getText().toString());
        assertNull(recorder.recordingTask);
        tap(recorder.findViewById(R.id.btnConfirm));
        assertFalse(recorder.isShowing());
    }

    /** The problem history lists the driver's problems; a row opens that problem. */
    @Test
    public void problemHistoryRowOpensTheProblem() {
        openDrawerRow(main, 15);
        assertTrue(waitFor(() -> pageList().getAdapter() != null && pageList().getAdapter().getCount() == 2));
        // The history lists problem 601 first.
        assertEquals("601", ((JSONObject) pageList().getItemAtPosition(0)).get(Keys.at));
        tapRow(pageList(), 0, 0);

        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutProblem).getVisibility());
        final ProblemFragment problem = (ProblemFragment) fragmentIn(R.id.layoutProblem);
        // The comment field fills only after the problem has loaded, so the test waits for it.
        assertTrue(waitFor(() -> "Customer moved".equals(
                ((EditText) problem.formView.findViewById(R.id.edtxtComment)).getText().toString())));
    }

    /** The form opened for a new report after a problem was viewed adds a new problem. */
    @Test
    public void newReportAfterViewingAProblemAddsOne() {
        // Reuses the previous test as setup, so the form currently shows problem 601 with its
        // comment.
        problemHistoryRowOpensTheProblem();
        final ProblemFragment problem = (ProblemFragment) fragmentIn(R.id.layoutProblem);
        // Reopening row 14 is expected to keep the same ProblemFragment instance but reset it for
        // a new report, with confirm visible.
        openDrawerRow(main, 14);
        ((EditText) problem.formView.findViewById(R.id.edtxtComment)).setText("Gate locked");
        assertEquals(View.VISIBLE, problem.formView.findViewById(R.id.btnConfirm).getVisibility());
        tap(problem.formView.findViewById(R.id.btnConfirm));

        assertTrue(waitFor(() -> fragmentIn(R.id.layoutFragment) instanceof ProblemHistoryFragment
                && pageList().getAdapter() != null && pageList().getAdapter().getCount() == 3));
        // The viewed problem moves to position 1 behind the new one, and is neither overwritten
        // nor resent.
        assertEquals("Customer moved", ((JSONObject) pageList().getItemAtPosition(1)).get(Keys.v));
    }

    /** An existing problem is shown with its type, id, photo and voice player. */
    @Test
    public void existingProblemShowsItsPhotoAndVoice() throws Exception {
        // Both files go into the server's upload directory, so the names in the report resolve
        // when the problem is opened.
        file(support.server.uploadDir(), "p1.png");
        file(support.server.uploadDir(), "v1.amr");
        final JSONObject report = new JSONObject();
        report.put(Keys.b, Keys.m);
        // Copies the value the app stored under the same key, defaulting to "".
        report.put(Keys.br, Prefs.get(main, "SharedPreference", Keys.br, ""));
        report.put(Keys.aM, "1");
        report.put(Keys.v, "Box torn");
        report.put(Keys.au, "p1.png");
        report.put(Keys.bq, "v1.amr");
        report.put(Keys.t, "ORD-1001");
        report.put(Keys.at, "1001");
        final AtomicReference<String> id = new AtomicReference<String>();
        // The reply is captured in an AtomicReference because the callback may run on another
        // thread.
        main.sendRequest(report, reply -> id.set(reply));
        assertTrue(waitFor(() -> id.get() != null));

        openDrawerRow(main, 15);
        assertTrue(waitFor(() -> pageList().getAdapter() != null && pageList().getAdapter().getCount() == 3));
        tapRow(pageList(), 0, 0);
        final ProblemFragment problem = (ProblemFragment) fragmentIn(R.id.layoutProblem);
        final View form = problem.formView;
        // The voice player row appears only after its file loads, so the test waits for one child
        // before the other checks.
        assertTrue(waitFor(() -> problem.playerLayout.getChildCount() == 1));
        assertEquals("Box torn", ((EditText) form.findViewById(R.id.edtxtComment)).getText().toString());
        assertEquals("Damaged goods", ((EditText) form.findViewById(R.id.edtxtType)).getText().toString());
        assertEquals("ORD-1001", ((EditText) form.findViewById(R.id.edtxtId)).getText().toString());
        assertEquals(1, problem.photoAdapter.images.size());
        // An existing problem is read-only here, so confirm is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.btnConfirm).getVisibility());
    }

    /** The contact page lists its rows and the server's bank accounts; the hotline row dials. */
    @Test
    public void contactPageListsBanksAndDials() {
        openDrawerRow(main, 16);
        assertTrue(fragmentIn(R.id.layoutFragment) instanceof ContactFragment);
        // header + 3 contact rows + company + 2 banks
        assertTrue(waitFor(() -> pageList().getCount() == 7));
        // Position 6 is the second bank, the last row.
        assertEquals("024-998877-002", ((JSONObject) pageList().getItemAtPosition(6)).get("he2UsTug"));

        tapRow(pageList(), 1, 0);
        final Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Row 1 is the hotline, which opens the dialer with its number and does not call directly.
        assertEquals("tel:23456789", dial.getDataString());
        tapRow(pageList(), 2, 0);
        // Row 2 starts an ACTION_VIEW intent instead of dialing.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** When a web page (here the card page), not the API's list, answers the bank request: the contact rows stay. */
    @Test
    public void contactRowsStayWhenTheBanksFail() {
        // Points the bank request's base address at a path that serves a web page, so the bank
        // list cannot be read.
        Prefs.put(main, Keys.bv, support.server.baseUrl() + "paydollor/");
        openDrawerRow(main, 16);
        // The page's text is shown to the user; the four contact rows must survive without the
        // company and bank rows.
        assertTrue(waitFor(() -> String.valueOf(AppTestSupport.shownText()).contains("takes no card")));
        // header + 3 contact rows
        assertEquals(4, pageList().getCount());
    }
}
