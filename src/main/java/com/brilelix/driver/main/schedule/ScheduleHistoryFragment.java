package com.brilelix.driver.main.schedule;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.k;
import android.support.v4.view.bf;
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
public class ScheduleHistoryFragment extends k
{
	/**
	 * The clock ticks are posted to this Handler. It is created with the fragment, on the thread
	 * that constructs it.
	 */
	final transient Handler handler = new Handler();
	final transient Runnable clockTick;
	private final transient ResultBroadcastReceiver updateReceiver;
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
		// Built in the constructor so that setupViews and onDestroy can remove the same Runnable
		// instance.
		clockTick = new ScheduleClockTicker(this);

		updateReceiver = new ResultBroadcastReceiver(new ServiceEventListener(this));

		scheduleList = new org.json.simple.JSONArray();
	}

	private final void setupViews()
	{
		// The schedule layout is inflated into emptyLayout. emptyLayout must already be bound in
		// onCreateView.
		scheduleView = View.inflate(b, R.layout.frg_schedule_history, emptyLayout);

		// Bind touch events
		listView = (ListView) scheduleView.findViewById(R.id.listView);
		listView.setOnItemClickListener(new ScheduleItemSelectListener(this));

		// Set up button
		noRecordButton = (Button) scheduleView.findViewById(R.id.btnNoRecord);
		// Set icon
		noRecordButton.setCompoundDrawablesWithIntrinsicBounds(null,
		android.support.v4.graphics.a.a_2.a(c, R.drawable.icon_menu_onoff, android.support.v4.graphics.a.a_2.a(64)), null, null);
		noRecordButton.setOnTouchListener(new bf(c, new DownloadClickListener(this)));

		// Init header text
		headerText = (TextView) scheduleView.findViewById(R.id.txtHeader);
		// This is the initial header text. The first clock tick replaces it using dateFormat.
		headerText.setText(android.support.v4.i.d.a(android.support.v4.i.d.d, android.support.v4.i.d.a().getTime()));

		((Button) scheduleView.findViewById(R.id.btnCancel)).setText(c.getString(R.string.dialog_back));
		((Button) scheduleView.findViewById(R.id.btnConfirm)).setText(c.getString(R.string.dialog_add));
		scheduleView.findViewById(R.id.btnConfirm).setOnTouchListener(new bf(c,
		new ClearSelectionClickListener(this)));

		// Remove scheduled ticks
		handler.removeCallbacks(clockTick);

		// Trigger first tick
		handler.post(clockTick);

		// Setup buttons
		setupButtons();

	}// setupViews()

	private void showWaitCount(int param)
	{
		b.runOnUiThread(new BadgeCountUpdater(this, param));
	}

	// Updates list After success
	final void showResults(boolean result)
	{
		b.runOnUiThread(new ScheduleViewUpdater(this, result));
	}

	private final void setupButtons()
	{
		// Bind buttons
		((TextView) scheduleView.findViewById(R.id.txtTitle)).setOnTouchListener(new bf(c,
		new RefreshClickListener(this)));
		((ImageButton) scheduleView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new bf(c,
		new MenuClickListener(this)));
		((ImageButton) scheduleView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new bf(c,
		new TabSelectClickListener(this)));
		// Update buttons
		((ImageButton) scheduleView.findViewById(R.id.imgbtnHome)).setImageDrawable(
		android.support.v4.graphics.a.a_2.a(c, R.drawable.icon_drawer, android.support.v4.graphics.a.a_2.a(20)));
		((ImageButton) scheduleView.findViewById(R.id.imgbtnOther)).setImageDrawable(
		android.support.v4.graphics.a.a_2.a(c, R.drawable.btn_panel, android.support.v4.graphics.a.a_2.a(20)));

		// Build view text here
		((TextView) scheduleView.findViewById(R.id.txtTitle)).setText(c.getText(R.string.duty_schedule));

		// The count comes from the "howmanywaitorders" preference. The default of 0 hides the
		// badge.
		showWaitCount(android.support.v4.a.a.a_2.b(c, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
	}

	/*
	 * 從資料庫讀取排班資料
	 */
	final void loadSchedules()
	{
		// The cursor for this account arrives in ScheduleCursorCallback.a, which rebuilds
		// scheduleList.
		new android.support.v4.b.a.b_2(new ScheduleCursorCallback(this),
		((Act_Main) b).sessionStore.crontabQuery(), 1,
		((Act_Main) b).sessionStore.getDatabase());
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
		if (android.support.v4.a.a.a_2.b(b, android.support.v4.h.a_2.av, 0) == 0) {
			// dateFormat is set before setupViews, whose posted clock tick formats with it.
			dateFormat =
					new SimpleDateFormat(c.getString(R.string.format_display_date), Locale.TAIWAN);
		}
		else {
			dateFormat = new SimpleDateFormat(c.getString(R.string.format_display_date), Locale.US);
		}

		// Init layout
		setupViews();

		// Perform load
		loadSchedules();

		// Build intent filter
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(android.support.v4.d.c_2.a(new String[] {
			android.support.v4.h.a_2.d
		}));
		// The receiver is registered after the first load is started. The unregister call in
		// onDestroy matches it.
		b.registerReceiver(updateReceiver, intentFilter);

		return rootView;
	}

	@Override
	public void onDestroy()
	{
		// Remove callbacks
		handler.removeCallbacks(clockTick);

		// Unregister receiver
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException.
			// That is ignored so that super.onDestroy still runs.
			b.unregisterReceiver(updateReceiver);
		}
		catch (final IllegalArgumentException e) {
			// Omit exception
		}

		// Call parent
		super.onDestroy();
	}

}
