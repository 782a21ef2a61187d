/*
 * Shows the stored duty schedules as a list, with a header clock that advances every second and an
 * add button. onCreateView first chooses the header date format, then builds the views inside the
 * empty layout, starts the database load and registers a broadcast receiver.
 * ScheduleCursorCallback rebuilds scheduleList, and showResults posts ScheduleViewUpdater to the
 * UI thread to show the list or the no-record button. The clock Runnable re-posts itself on
 * handler until onDestroy removes it.
 */
package com.brilelix.driver.main.schedule;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
import android.support.v4.b.a.SqlStatement;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.view.TapTouchListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.service.ResultBroadcastReceiver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 登入後點選排班會秀出已按下排班的清單
 *
 */
public class ScheduleHistoryFragment extends BaseFragment
{
	/**
	 * A Handler created with no Looper argument uses the Looper of the thread that constructs the
	 * fragment. clockTick runs there once a second.
	 */
	final transient Handler handler = new Handler();
	/**
	 * Created once and kept, so removeCallbacks(clockTick) in setupViews and onDestroy cancels the
	 * pending tick.
	 */
	final transient Runnable clockTick;
	private final transient ResultBroadcastReceiver updateReceiver;
	/**
	 * Starts as an empty array and is replaced whole on each load, so it is not null before the
	 * first load completes.
	 */
	transient org.json.simple.JSONArray scheduleList;
	transient View scheduleView;
	/**
	 * 顯示現在時間需用到的SimpleDateFormat
	 */
	transient DateFormat dateFormat;
	transient Button noRecordButton;
	/**
	 * 空狀態布局
	 */
	private transient FrameLayout emptyLayout;
	transient TextView headerText;
	transient ListView listView;

	public ScheduleHistoryFragment()
	{
		clockTick = new ScheduleClockTicker(this);

		updateReceiver = new ResultBroadcastReceiver(new ServiceEventListener(this));

		scheduleList = new org.json.simple.JSONArray();
	}

	private final void setupViews()
	{
		// scheduleView is inflated into emptyLayout, so onCreateView binds emptyLayout before it
		// calls setupViews.
		scheduleView = View.inflate(activity, R.layout.frg_schedule_history, emptyLayout);

		// Bind touch events
		listView = (ListView) scheduleView.findViewById(R.id.listView);
		listView.setOnItemClickListener(new ScheduleItemSelectListener(this));

		// Set up button
		noRecordButton = (Button) scheduleView.findViewById(R.id.btnNoRecord);
		// Set icon
		noRecordButton.setCompoundDrawablesWithIntrinsicBounds(null,
		DisplayUtils.scaledDrawable(context, R.drawable.icon_menu_onoff, DisplayUtils.dpToPx(64)), null, null);
		noRecordButton.setOnTouchListener(new TapTouchListener(context, new DownloadClickListener(this)));

		// Init header text
		headerText = (TextView) scheduleView.findViewById(R.id.txtHeader);
		// This initial text uses Dates.DATE_TIME. The first clock tick replaces it with
		// dateFormat.
		headerText.setText(Dates.format(Dates.DATE_TIME, Dates.now().getTime()));

		((Button) scheduleView.findViewById(R.id.btnCancel)).setText(context.getString(R.string.dialog_back));
		((Button) scheduleView.findViewById(R.id.btnConfirm)).setText(context.getString(R.string.dialog_add));
		// Only the confirm button gets a tap handler here. The cancel button only receives its
		// label.
		scheduleView.findViewById(R.id.btnConfirm).setOnTouchListener(new TapTouchListener(context,
		new AddScheduleClickListener(this)));

		// Remove scheduled ticks
		handler.removeCallbacks(clockTick);

		// Trigger first tick
		handler.post(clockTick);

		// Setup buttons
		setupButtons();

	}// setupViews()

	private void showWaitCount(int count)
	{
		activity.runOnUiThread(new BadgeCountUpdater(this, count));
	}

	// Updates list After success
	final void showResults(boolean result)
	{
		activity.runOnUiThread(new ScheduleViewUpdater(this, result));
	}

	private final void setupButtons()
	{
		// Bind buttons
		((TextView) scheduleView.findViewById(R.id.txtTitle)).setOnTouchListener(new TapTouchListener(context,
		new HistoryTitleClickListener(this)));
		((ImageButton) scheduleView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new TapTouchListener(context,
		new MenuClickListener(this)));
		((ImageButton) scheduleView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new TapTouchListener(context,
		new HistoryOtherClickListener(this)));
		// Update buttons
		((ImageButton) scheduleView.findViewById(R.id.imgbtnHome)).setImageDrawable(
		DisplayUtils.scaledDrawable(context, R.drawable.icon_drawer, DisplayUtils.dpToPx(20)));
		((ImageButton) scheduleView.findViewById(R.id.imgbtnOther)).setImageDrawable(
		DisplayUtils.scaledDrawable(context, R.drawable.btn_panel, DisplayUtils.dpToPx(20)));

		// Build view text here
		((TextView) scheduleView.findViewById(R.id.txtTitle)).setText(context.getText(R.string.duty_schedule));

		// Reads the waiting-order count, which is 0 when unset, and updates the badge on the UI
		// thread.
		showWaitCount(Prefs.get(context, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
	}

	/*
	 * 從資料庫讀取排班資料
	 */
	final void loadSchedules()
	{
		// The cursor for this account arrives in ScheduleCursorCallback.onResult, which rebuilds
		// scheduleList.
		new SqlStatement(new ScheduleCursorCallback(this),
		((Act_Main) activity).sessionStore.crontabQuery(), 1,
		((Act_Main) activity).sessionStore.getDatabase());
	}

	/**
	 * 顯示排班歷史資料
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate view
		View rootView = inflater.inflate(R.layout.frg_empty, container, false);

		// Bind to views
		emptyLayout = (FrameLayout) rootView.findViewById(R.id.layoutEmpty);

		/*
		 * 語言設定為0時以Locale.TAIWAN顯示時間，否則以Locale.US顯示
		 */
		if (Prefs.get(activity, Keys.av, 0) == 0) {
			// The format is chosen before setupViews because the clock tick posted there formats
			// the header with dateFormat. A Keys.av value of 0 selects Locale.TAIWAN, and any
			// other value selects Locale.US.
			dateFormat =
					new SimpleDateFormat(context.getString(R.string.format_display_date), Locale.TAIWAN);
		}
		else {
			dateFormat = new SimpleDateFormat(context.getString(R.string.format_display_date), Locale.US);
		}

		// Init layout
		setupViews();

		// Perform load
		loadSchedules();

		// Build intent filter
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(StringUtils.join(new String[] {
			Keys.d
		}));
		// Registered after loadSchedules. onDestroy unregisters it and ignores the
		// IllegalArgumentException thrown when the receiver is not registered.
		activity.registerReceiver(updateReceiver, intentFilter);

		return rootView;
	}

	@Override
	public void onDestroy()
	{
		// Remove callbacks
		handler.removeCallbacks(clockTick);

		// Unregister receiver
		try {
			activity.unregisterReceiver(updateReceiver);
		}
		catch (final IllegalArgumentException e) {
			// Omit exception
		}

		// Call parent
		super.onDestroy();
	}

}
