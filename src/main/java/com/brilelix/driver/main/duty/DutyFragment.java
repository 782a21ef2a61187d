/*
 * Shows the driver's duty history list and the controls for going on and off duty, and enables the
 * start and end buttons only while the device is near one of the coordinates held in the
 * activity's phoneNumbers list or a preference skips that check. onCreateView builds the views,
 * queues the clock and range-check runnables, and requests the first page of records. Replies
 * reach handleDutyOnResult, handleDutyOffResult or handleRecordsResult through
 * DutyServiceListener, which dispatches by method key. These handlers and checkLocationRange share
 * an on-duty flag in preferences (key jA6rusPA) and a stored duty id (key Chab6una). They hand
 * every view change to small Runnables run on the UI thread.
 */
package com.brilelix.driver.main.duty;
import android.support.v4.app.BaseFragment;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapTouchListener;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.a.a.Prefs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelix.driver.ConfirmDialog;
import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.service.ResultBroadcastReceiver;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

@SuppressLint("NewApi")
public class DutyFragment extends BaseFragment {
    transient ListView listView;
    transient Button startButton;
    transient Button endButton;
    transient Button noRecordButton;
    transient TextView subHeader;
    transient TextView header;
    transient DateFormat dateFormat;
    private transient FrameLayout emptyLayout;
    transient View rootView;
    private transient boolean visible;//this will be used to record whether this fragment is visible or not at the moment
    /**
     * Replaced as a whole by handleRecordsResult with the parsed record array; when the driver is
     * off duty, that array starts with an empty object.
     */
    transient JSONArray dutyRecords = new JSONArray();
    /**
     * Page size for the first records request that onCreateView sends.
     */
    transient int pageSize = 2;
    /**
     * Passes broadcast results to DutyServiceListener, which routes them by method key to the
     * three handle methods below.
     */
    private final transient ResultBroadcastReceiver locationReceiver = new ResultBroadcastReceiver(
            new DutyServiceListener(this));
    /**
     * Main-thread handler for the clock, range-check and duty-on retry runnables; onDestroy clears
     * everything queued on it.
     */
    final transient Handler handler = new Handler();
    final transient Runnable loadRunnable = new ClockTicker(this);
    final transient Runnable rangeCheckRunnable = new RefreshRunnable(this);

    /**
     * Driver ids whose coordinates were within range on the last scan; LocationListTouchListener
     * passes them to confirmDutyOn. A raw list holding Strings.
     */
    transient ArrayList nearbyIds = new ArrayList();

    /**
     * Must run after onCreateView has set emptyLayout, because frg_duty is inflated into it. It
     * calls initDrawerControls last, because that method looks up views in rootView.
     */
    private final void initViews() {
        rootView = View.inflate(activity, R.layout.frg_duty, emptyLayout);

        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new DutyItemClickListener(this));
        noRecordButton = (Button) rootView.findViewById(R.id.btnNoRecord);

        // The footer's more button hands taps to LoadMoreListener.
        final View view = View.inflate(activity, R.layout.view_more, null);
        view.findViewById(R.id.btnMore).setOnTouchListener(
                new TapTouchListener(context, new LoadMoreListener(this)));

        listView.addFooterView(view);

        // A blank header view as tall as the action bar height plus 20 dp puts a gap above the
        // first list row.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context
                .getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_default_height)
                + DisplayUtils.dpToPx(20));


        final View headerView = new View(activity);
        headerView.setLayoutParams(params);
        listView.addHeaderView(headerView);

        // Placeholder buttons give DutyStatusUpdater, which dereferences both fields, real objects
        // until bindStartButton and bindEndButton swap in the real ones.
        startButton = new Button(activity);
        endButton = new Button(activity);
        subHeader = (TextView) rootView.findViewById(R.id.txtHeader2);
        header = (TextView) rootView.findViewById(R.id.txtHeader);

        // the displayed date format follows the language setting
        if (Prefs.get(activity, Keys.av, 0) == 0) {
            dateFormat = new SimpleDateFormat(context.getString(R.string.format_display_date), Locale.TAIWAN);
        } else {
            dateFormat = new SimpleDateFormat(context.getString(R.string.format_display_date), Locale.US);
        }
        // Starts with the same leading-space out-of-range text that RangeLabelUpdater shows for
        // true.
        subHeader.setText(StringUtils.join(
                new String[]{" ", context.getString(R.string.duty_location_out_range)}));
        initDrawerControls();
    }

    /**
     * Posts to the UI thread, so callers on any thread may use it.
     */
    private void setWaitCount(final int nCount) {
        activity.runOnUiThread(new BadgeUpdateRunnable(this, nCount));
    }

    /**
     * Requests a page of records: Keys.bf carries the start offset and Keys.S the count, so (0, 2)
     * from onCreateView asks for the first two. The method key Keys.aq is the one
     * DutyServiceListener routes to handleRecordsResult.
     */
    final void submitDutyChange(final int start, final int pageSize) {
        JSONObject map = new JSONObject();
        map.put(Keys.b, Keys.aq);
        // The inner Prefs.get returns the store name saved under rUQu4uth; every per-store value
        // in this class is read or written through that same lookup.
        map.put(Keys.br, Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
                Keys.br, StringUtils.D));
        map.put(Keys.av, Prefs.get(activity, Keys.av, 0));
        map.put(Keys.bf, start);
        map.put(Keys.S, pageSize);
        ((Act_Main) activity).sendRequest(map, new DutyInfoCallback(this),
                true);// 顯示上工歷程
    }

    /**
     * The real start button starts out disabled until DutyStatusUpdater enables it. A Keys.bt
     * value of "7" sends taps straight to DutyOnTouchListener. A Keys.aW value of 999999999 opens
     * the group picker. Any other case confirms duty-on with the nearby ids from the last range
     * scan.
     */
    final void bindStartButton(final Button btn) {
        startButton = btn;
        startButton.setEnabled(false);
        if ("7".equals(Prefs.get(activity,
                Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.bt, ""))) {
            startButton.setOnTouchListener(new TapTouchListener(context,
                    new DutyOnTouchListener(this)));
        } else if (Prefs.get(activity, Keys.aW, 0) == 999999999) {
            startButton.setOnTouchListener(new TapTouchListener(activity,
                    new LocationPickTouchListener(this)));
        } else {
            startButton.setOnTouchListener(new TapTouchListener(activity,
                    new LocationListTouchListener(this)));
        }
    }

    /**
     * Counts as on duty only when the reply starts with StringUtils.i_3 and its nested result holds
     * a DUTY_ID. Any other reply reports false.
     */
    final void handleDutyOnResult(final String response) {
        ((Act_Main) activity).resetIdleTimer();
        boolean onDuty = false;
        if (((Act_Main) activity).checkResponse(response)) {
            // The outer reply carries the real payload as a JSON string, so that string is parsed
            // a second time.
            JSONObject obj = (JSONObject) JSONValue.parse(response);
            if (StringUtils.toText(obj.get("result")).indexOf(StringUtils.i_3) == 0) { //真正的結果包在result字串裡面
                obj = ((JSONObject) JSONValue.parse(StringUtils.toText(obj.get("result"))));
                // Keys.at is saved as the duty id for sendDutyOffRequest, and the on-duty flag is
                // set.
                if (!StringUtils.isEmpty(obj.get(Keys.at))) {
                    onDuty = true;
                    Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
                            "Chab6una", StringUtils.toText(obj.get(Keys.at)));
                    Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
                            "jA6rusPA", true);
                }
            }
        }
        // Reached on every path, with false for a rejected, wrongly prefixed or id-less reply.
        notifyDutyState(onDuty);
    }

    /**
     * Uses method key Keys.l, which DutyServiceListener routes to handleDutyOnResult.
     * DutyOnTouchListener calls it with order "0" and status "9998".
     */
    final void sendOrderStatus(final String orderID, final String status) {
        JSONObject map = new JSONObject();
        map.put(Keys.b, Keys.l);
        map.put(Keys.br, Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
                Keys.br, StringUtils.D));
        map.put(Keys.av, Prefs.get(activity, Keys.av, 0));
        map.put(Keys.as, status);
        map.put(Keys.bg, orderID);
        ((Act_Main) activity).sendRequest(map, new DutyLoadCallback(this));
    }

    /**
     * Changes only the header label through RangeLabelUpdater; it leaves the buttons alone.
     */
    private final void showRangeStatus(final boolean inRange) {
        activity.runOnUiThread(new RangeLabelUpdater(this, inRange));
    }

    /**
     * If the activity has no duty group ids yet, this asks for status and retries with the same
     * ids through OptionsLoader after 1000 ms instead of showing a dialog. Otherwise it shows a
     * confirm dialog whose GroupDialogCallback receives the ids. No dialog is shown while the
     * activity is finishing.
     */
    final void confirmDutyOn(final String... ids) {
        if (((Act_Main) activity).dutyGroupIds == null
                || ((Act_Main) activity).dutyGroupIds.isEmpty()) {
            ((Act_Main) activity).requestStatus();
            handler.postDelayed(new OptionsLoader(this, ids),
                    1000L);
        } else {
            if (!activity.isFinishing()) {
                JSONObject map = new JSONObject();
                // The three keys carry the message, the confirm label and the cancel label that
                // ConfirmDialog receives.
                map.put("he2UsTug", StringUtils.join(new String[]{
                        context.getString(R.string.alert_duty_sure_on), StringUtils.h}));
                map.put("maYabRu8", context.getString(R.string.dialog_confirm));
                map.put("wAVa7ewA", context.getString(R.string.dialog_cancel));
                new ConfirmDialog(activity, map, new GroupDialogCallback(
                        this, ids)).show();
            }
        }
    }

    /**
     * Needs rootView already inflated. It wires the title, home and other buttons, sizes both
     * icons to 20 dp, and seeds the badge with the howmanywaitorders count, 0 when unset.
     */
    private final void initDrawerControls() {
        ((TextView) rootView.findViewById(R.id.txtTitle)).setOnTouchListener(new TapTouchListener(
                context, new ClearBadgeListener(DutyFragment.this)));
        ((ImageButton) rootView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new TapTouchListener(
                context, new OpenDrawerListener(this)));
        ((ImageButton) rootView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new TapTouchListener(
                context, new SwitchTabListener(this)));
        ((ImageButton) rootView.findViewById(R.id.imgbtnHome)).setImageDrawable(DisplayUtils
                .scaledDrawable(context, R.drawable.icon_drawer, DisplayUtils.dpToPx(20)));
        ((ImageButton) rootView.findViewById(R.id.imgbtnOther)).setImageDrawable(DisplayUtils
                .scaledDrawable(context, R.drawable.btn_panel, DisplayUtils.dpToPx(20)));
        ((TextView) rootView.findViewById(R.id.txtTitle)).setText(context
                .getText(R.string.duty_history));
        setWaitCount(Prefs.get(context,
                Prefs.get(activity, "rUQu4uth", "SharedPreference"),
                "howmanywaitorders", 0));
    }

    /**
     * Bound disabled, like the start button. With swepU2ak equal to 0 a tap asks to go off duty;
     * any other value shows the incomplete-order notice instead.
     */
    final void bindEndButton(final Button btn) {
        endButton = btn;
        endButton.setEnabled(false);
        if (Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
                "swepU2ak", 0) == 0) {
            endButton.setOnTouchListener(new TapTouchListener(context,
                    new DutyOffTouchListener(this)));
        } else {
            endButton.setOnTouchListener(new TapTouchListener(context,
                    new OrderIncompleteTouchListener(this)));
        }
    }

    /**
     * Uses the same double parse as handleDutyOnResult. A non-empty Keys.at clears the on-duty
     * flag and reports true. Otherwise false is reported and the flag is kept. The stored duty id
     * is not cleared on either path.
     */
    final void handleDutyOffResult(final String response) {
        ((Act_Main) activity).resetIdleTimer();
        boolean offDuty = false;
        if (((Act_Main) activity).checkResponse(response)) {
            JSONObject obj = (JSONObject) JSONValue.parse(response);
            if (StringUtils.toText(obj.get("result")).indexOf(StringUtils.i_3) == 0) { //真正的結果包在result字串裡面
                obj = ((JSONObject) JSONValue.parse(StringUtils.toText(obj.get("result"))));
                if (!StringUtils.isEmpty(obj.get(Keys.at))) {
                    offDuty = true;
                    Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
                            "jA6rusPA", false);
                }
            }
        }
        updateStatusLabel(offDuty);
    }

    /**
     * Skipped while the activity is finishing; otherwise DutyStatusUpdater sets the label and the
     * buttons.
     */
    private final void updateDutyStatus(final boolean inRange) {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new DutyStatusUpdater(this, inRange));
        }
    }


    /**
     * Puts the range label in its false state.
     */
    private final void refreshDuty() {
        showRangeStatus(false);
    }

    /**
     * Caches the raw reply in sessionStore under Keys.aq, keeps the parsed records and decides
     * from them whether the driver is still on duty.
     */
    final void handleRecordsResult(final String response) {
        ((Act_Main) activity).resetIdleTimer();
        JSONObject obj;
        JSONArray array;
        boolean onDuty = false;
        boolean success = false;
        if (((Act_Main) activity).checkResponse(response)) {
            obj = (JSONObject) JSONValue.parse(response);
            // Records replies are checked against the StringUtils.aE prefix, not the i_3 prefix
            // that the duty on and off replies use.
            if (StringUtils.toText(obj.get("result")).indexOf(StringUtils.aE) == 0) { //真正的結果包在result字串裡面
                ((Act_Main) activity).sessionStore.save(Keys.aq, response);
                array = ((JSONArray) JSONValue.parse(StringUtils.toText(obj.get("result"))));
                // A result that does not parse to an array leaves success false and dutyRecords
                // unchanged.
                if (array != null) {
                    success = true;
                    for (int i = 0, len = array.size(); i < len; i++) {
                        obj = (JSONObject) array.get(i);
                        // Candidates have Keys.bh set and Keys.T empty. Each candidate overwrites
                        // the stored duty id before its time is checked. After the loop the id
                        // belongs to the matching record, or to the last candidate if none
                        // matched.
                        if (!StringUtils.isEmpty(obj.get(Keys.bh))) {
                            if (StringUtils.isEmpty(obj.get(Keys.T))) {
                                Prefs
                                        .put(activity, Prefs.get(activity, "rUQu4uth",
                                                "SharedPreference"), "Chab6una",
                                                StringUtils.toText(obj.get(Keys.at)));
                                // A Keys.bh value that fails to parse only skips the on-duty test
                                // for that record; its id is already stored.
                                try {
                                    // still on duty while the duty time lies within the tolerance
                                    if (Dates.isToday(Dates.parse(Dates.DATE_TIME, StringUtils.toText(obj.get(Keys.bh))),
                                            -4)) {
                                        onDuty = true;
                                        break;
                                    }
                                } catch (ParseException e) {
                                }
                            }
                        }
                    }
                    // The on-duty flag and the session token both follow the outcome of the loop.
                    if (onDuty) {
                        Prefs.put(activity, Prefs.get(activity, "rUQu4uth",
                                "SharedPreference"), "jA6rusPA", true);
                        ((Act_Main) activity).saveSessionToken(context.getString(R.string.duty_on));
                    } else {
                        Prefs.put(activity, Prefs.get(activity, "rUQu4uth",
                                "SharedPreference"), "jA6rusPA", false);
                        ((Act_Main) activity).saveSessionToken(context.getString(R.string.duty_off));
                        //add an empty object to fill up the list when duty off
                        array.add(0, new JSONObject());
                    }

                    // The new array replaces the previous one; it is not appended to it.
                    dutyRecords = array;
                }
            }
        }
        // Reached on every path; success is false for a rejected reply, a wrong prefix or a result
        // that is not an array.
        showDutyResult(success);
    }


    @Override
    public void onDestroy() {
        // Stops the posted runnables, the duty-on retry (OptionsLoader) too, so they do not run
        // against a destroyed fragment.
        handler.removeCallbacks(loadRunnable);
        handler.removeCallbacks(rangeCheckRunnable);
        handler.removeCallbacksAndMessages(null);
        ((Act_Main) activity).getLocationHelper().stopUpdates();
        // Clearing visible stops checkLocationRange from acting and pushes the false range label.
        setVisible(false);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when onResume never ran or onPause unregistered it.
        try {
            activity.unregisterReceiver(locationReceiver);
        } catch (IllegalArgumentException ex) {
        }
        super.onDestroy();
    }

    /**
     * visible gates checkLocationRange. The label is pushed only once rootView exists, so a call
     * before onCreateView just records the value.
     */
    private void setVisible(final boolean visible) {
        try {
            this.visible = visible;
            if (rootView != null) {
                showRangeStatus(this.visible);
            }
        } catch (Exception e) {
            StringUtils.log(e);
        }
    }

    /**
     * Only RESULT_OK results reach super here; request code 1 also marks the fragment visible and
     * refreshes the label.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        if (Activity.RESULT_OK == resultCode) {
            if (1 == requestCode) {
                super.onActivityResult(requestCode, resultCode, data);
                refreshDutyView();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Order matters: emptyLayout must exist before initViews inflates into it, and rootView must
     * exist before refreshDutyView pushes a label.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View emptyView = inflater.inflate(R.layout.frg_empty, container, false);
        emptyLayout = (FrameLayout) emptyView.findViewById(R.id.layoutEmpty);
        initViews();
        refreshDuty();
        // Removing before posting leaves one pending loadRunnable when the view is created again.
        handler.removeCallbacks(loadRunnable);
        handler.post(loadRunnable);

        scheduleRangeCheck();
        refreshDutyView();
        // && binds tighter than ||. User info is requested when the on-duty flag is off and
        // driverIds is null, or whenever driverIds is non-null but empty.
        if (!Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
                "jA6rusPA",
                false)
                && ((Act_Main) activity).driverIds == null
                || ((Act_Main) activity).driverIds != null
                && ((Act_Main) activity).driverIds.isEmpty()) {
            ((Act_Main) activity).requestUserInfo();
        }
        submitDutyChange(0, pageSize);

        // Returns the outer frg_empty view; the duty layout sits inside its layoutEmpty frame.
        return emptyView;
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();//這裡放置要關注的頻道
        // The filter matches the single action named by Keys.d.
        filter.addAction(StringUtils.join(new String[]{Keys.d}));
        // Registered on every resume and unregistered on every pause (and in onDestroy).
        activity.registerReceiver(locationReceiver, filter);
    }

    @Override
    public void onPause() {
        activity.unregisterReceiver(locationReceiver);
        super.onPause();
    }

    private void refreshDutyView() {
        try {
            setVisible(true);
        } catch (Exception e) {
            StringUtils.log(e);
        }
    }

    /**
     * Removing before posting keeps a single pending range check.
     */
    private final void scheduleRangeCheck() {
        handler.removeCallbacks(rangeCheckRunnable);
        handler.post(rangeCheckRunnable);
    }

    private final void showDutyResult(final boolean success) {
        activity.runOnUiThread(new RosterUpdater(this, success));
    }

    private final void notifyDutyState(final boolean inDuty) {
        activity.runOnUiThread(new DutyOnRunnable(this, inDuty));
    }

    /**
     * Does nothing unless visible. When Keys.aW is not 999999999 and the on-duty flag is off, it
     * scans distances; otherwise it marks the status in range at once.
     */
    void checkLocationRange() {
        if (visible) {
            if (999999999 != Prefs.get(activity, Keys.aW, 0)
                    && !Prefs.get(activity,
                    Prefs.get(activity, "rUQu4uth", "SharedPreference"), "jA6rusPA",
                    false)) {
                // A NullPointerException is dropped silently. Other exceptions, such as a parse
                // failure or an entry with no second part after splitting, are logged.
                try {
                    // With 8havUdep unset the test is SDK_INT < 0, which fails, so neither a scan
                    // nor a status update happens.
                    if (Build.VERSION.SDK_INT < Prefs.get(activity,
                            "8havUdep", 0)) {
                        // nearbyIds is replaced before the scan so ids from an earlier scan do not
                        // linger.
                        nearbyIds = new ArrayList();
                        ArrayList scanedlatlng = new ArrayList();//掃到的人的經緯度
                        Log.e("", "onLocationChanged-->" + ((Act_Main) activity).getLocationHelper().getLatitude()
                                + ((Act_Main) activity).getLocationHelper().getLongitude());

                        // phoneNumbers and driverIds are read at the same index, so both lists
                        // must stay in the same order and length. Each entry holds a latitude and
                        // a longitude joined by StringUtils.e.
                        for (int i = 0, len = ((Act_Main) activity).phoneNumbers.size(); i < len; i++) {
                            // Keys.aW is the threshold. With a threshold of 500 and a computed
                            // distance of 320, the entry counts as near.
                            if (DeviceUtils.distance(Double.valueOf(((Act_Main) activity).getLocationHelper().getLatitude()),
                                    Double.valueOf(((Act_Main) activity).getLocationHelper().getLongitude()),
                                    Double.valueOf(Double.parseDouble(((String) ((Act_Main) activity).phoneNumbers.get(i))
                                    .split(StringUtils.e)[0])),
                                    Double.valueOf(Double.parseDouble(((String) ((Act_Main) activity).phoneNumbers.get(i))
                                            .split(StringUtils.e)[1]))) < Prefs.get(activity,
                                    Keys.aW, 0)) {
                                // Fires once per matching entry. With no match the status goes
                                // back to out of range below.
                                updateDutyStatus(true);
                                nearbyIds.add((String) ((Act_Main) activity).driverIds.get(i));
                                scanedlatlng.add((String) ((Act_Main) activity).phoneNumbers.get(i));
                            }
                        }
                        // At most one out-of-range update per scan, and only when no entry
                        // matched.
                        if (nearbyIds.isEmpty()) updateDutyStatus(false);
                        Log.e("", "scanedlatlng-->" + scanedlatlng);
                    }
                } catch (final NullPointerException ex) {
                } catch (Exception e) {
                    StringUtils.log(e);
                }
            } else {
                // When the driver is on duty, or Keys.aW is 999999999, no distance check is made.
                updateDutyStatus(true);
            }
        }
    }

    private final void updateStatusLabel(final boolean offDuty) {
        activity.runOnUiThread(new DutyOffRunnable(this, offDuty));
    }

    /**
     * Sends the duty id stored by handleDutyOnResult or handleRecordsResult, or StringUtils.D if none is
     * stored.
     */
    void sendDutyOffRequest() {
        JSONObject map = new JSONObject();
        // Uses method key Keys.N, which DutyServiceListener routes to handleDutyOffResult.
        map.put(Keys.b, Keys.N);
        map.put(Keys.br, Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
                Keys.br, StringUtils.D));
        map.put(Keys.at, Prefs.get(activity,
                Prefs.get(activity, "rUQu4uth", "SharedPreference"), "Chab6una", StringUtils.D));
        ((Act_Main) activity).sendRequest(map, new DutyErrorCallback(this));
    }
}
