package com.brilelix.driver.main.roster;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.cf;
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

/**
 * 點選歷史紀錄後取得歷史紀錄的資料後顯示內容
 *
 */
public class RosterHistoryFragment extends k
{

	/**
	 * 空狀態布局
	 */
	private transient FrameLayout emptyLayout;

	/**
	 * 點選歷史按鈕返回的json資料
	 */
	transient org.json.simple.JSONArray rosterList = new org.json.simple.JSONArray();

	/**
	 * 歷史頁面
	 */
	transient View rosterView;

	/**
	 * 列表
	 */
	transient ListView listView;

	/**
	 * 查詢按鈕
	 */
	transient Button noRecordButton;

	/**
	 * 歷史紀錄廣播接收資料
	 */
	private final transient ResultBroadcastReceiver updateReceiver = new ResultBroadcastReceiver(new RosterUpdateListener(this));

	/**
	 * 顯示歷史記錄的畫面布局
	 */
	private final void setupViews()
	{
		// Bind to views
		rosterView = View.inflate(b, R.layout.frg_roster_history, emptyLayout);
		// The list stays hidden until RosterViewUpdater shows it after a successful load.
		listView = (ListView) rosterView.findViewById(R.id.listView);

		// Setup buttons
		noRecordButton = (Button) rosterView.findViewById(R.id.btnNoRecord);

		// The icon sits above the button text. The button is reused for both the downloading text
		// and the not-found text.
		noRecordButton.setCompoundDrawablesWithIntrinsicBounds(null, android.support.v4.graphics.a.a_2.a(c, R.drawable.icon_date, android.support.v4.graphics.a.a_2.a(64)), null, null);

		// Touching the empty-state button starts a new load through RosterDownloadListener.
		noRecordButton.setOnTouchListener(new bf(c, new RosterDownloadListener(this)));

		// The header is hidden while the stored update time still equals the fallback string
		// passed here, so a value must have been saved before it is shown.
		if (android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), "w4UqufRu", "1970-01-01 00:00:00").equals("1970-01-01 00:00:00")) {
			((TextView) rosterView.findViewById(R.id.txtHeader)).setVisibility(View.GONE);
		}
		else {
			((TextView) rosterView.findViewById(R.id.txtHeader)).setVisibility(View.VISIBLE);
			((TextView) rosterView.findViewById(R.id.txtHeader)).setText(android.support.v4.d.c_2.a(c.getString(R.string.roster_lastupdate), " ", android.support.v4.a.a.a_2.b(
			b, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), "w4UqufRu", "1970-01-01 00:00:00")));
		}
		// setupButtons needs rosterView, so it has to run after the inflate above.
		setupButtons();
	}// setupViews()

	// 顯示等待中的訂單數量
	private void showWaitCount(int count)
	{
		// RosterCountUpdater changes views, so it is posted to the UI thread whichever thread
		// calls this.
		b.runOnUiThread(new RosterCountUpdater(this, count));
	}

	/**
	 * 接收result結果，檢查歷史紀錄的資料是否正確來顯示歷史記錄
	 * 
	 * @param body
	 *            歷史紀錄的json資料
	 */
	final void handleResult(final String body)
	{
		// This stays false if the response check, the error-code check or the parse fails, or if
		// the array is empty. In each of those cases the not-found panel is shown.
		boolean result = false;

		((Act_Main) b).resetIdleTimer();

		// Check response
		if (((Act_Main) b).checkResponse(body)) {
			// Parse JSON data
			org.json.simple.JSONObject json = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(body);

			// Check error code
			String errorCode = android.support.v4.d.c_2.b(json.get("result"));

			// Get parsed result
			if (errorCode.indexOf(android.support.v4.d.c_2.aE) == 0) {
				// Save response
				((Act_Main) b).sessionStore.save(android.support.v4.h.a_2.al, body);

				// A null result from parsing and an empty array both count as no records.
				org.json.simple.JSONArray jsonArray = null;
				String dataString = android.support.v4.d.c_2.b(json.get("result"));

				// Check empty case
				if ((jsonArray = (org.json.simple.JSONArray) org.json.simple.JSONValue.parse(dataString)) != null && !jsonArray.isEmpty()) {
					// The loop runs only for index 0, so only the first element's timestamp is
					// compared and stored.
					int i = 0;
					while (i < 1) {
						org.json.simple.JSONObject obj = (org.json.simple.JSONObject) jsonArray.get(i);
						String timesString = "";

						// The stored value, header text and cf.a call change only when this
						// timestamp differs from the preference read here. Loading the same data
						// again changes nothing.
						if (!android.support.v4.d.c_2.a(obj.get(android.support.v4.h.a_2.x))) {
							timesString = android.support.v4.d.c_2.b(obj.get(android.support.v4.h.a_2.x));
							if (!timesString.equals(android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b(b, "rUQu4uth", android.support.v4.d.c_2.D), "w4UqufRu", "1970-01-01 00:00:00"))) {
								android.support.v4.a.a.a_2.a(b, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), "w4UqufRu",
								android.support.v4.d.c_2.b(obj.get(android.support.v4.h.a_2.x)));
								((TextView) rosterView.findViewById(R.id.txtHeader)).setVisibility(View.VISIBLE);
								((TextView) rosterView.findViewById(R.id.txtHeader)).setText(android.support.v4.d.c_2.a(c.getString(R.string.roster_lastupdate), " ",
								android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), "w4UqufRu", "1970-01-01 00:00:00")));
								cf.a(
								b,
								c.getString(R.string.roster_history),
								android.support.v4.d.c_2.a(c.getString(R.string.roster_lastupdate), " ", android.support.v4.d.c_2.b(obj.get(android.support.v4.h.a_2.x))),
								R.drawable.ic_launcher, null, false, true, 1010);
							}// end if
						}// end if
						++i;
					}// end while

					// Insert leading item
					org.json.simple.JSONObject headerObj = new org.json.simple.JSONObject();
					// This extra object is put first in the list, so the real records start at
					// index 1 in rosterList.
					headerObj.put(android.support.v4.h.a_2.b, "he2UsTug");

					jsonArray.add(0, headerObj);

					// Build new array
					rosterList = new org.json.simple.JSONArray();
					// rosterList is replaced, not added to. The adapter built later sees only this
					// response.
					rosterList = jsonArray;
					result = true;
				}
			}
		}

		// This runs on every path, so the downloading text on the button is always replaced by
		// either the list or the not-found text.
		showResults(result);
	}

	// Updates list After success
	private final void showResults(final boolean success)
	{
		// RosterViewUpdater touches views, so it is posted to the UI thread.
		b.runOnUiThread(new RosterViewUpdater(this, success));
	}

	// Bind views
	private final void setupButtons()
	{
		// Bind buttons
		((TextView) rosterView.findViewById(R.id.txtTitle)).setOnTouchListener(new bf(c, new RosterTitleListener(this)));
		((ImageButton) rosterView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new bf(c, new HistoryHomeListener(this)));
		((ImageButton) rosterView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new bf(c, new HistoryOtherListener(this)));

		((ImageButton) rosterView.findViewById(R.id.imgbtnHome)).setImageDrawable(
		android.support.v4.graphics.a.a_2.a(c, R.drawable.icon_drawer, android.support.v4.graphics.a.a_2.a(20)));
		((ImageButton) rosterView.findViewById(R.id.imgbtnOther)).setImageDrawable(
		android.support.v4.graphics.a.a_2.a(c, R.drawable.btn_panel, android.support.v4.graphics.a.a_2.a(20)));

		// Build view text here
		((TextView) rosterView.findViewById(R.id.txtTitle)).setText(c.getText(R.string.roster_history));

		// The count comes from the "howmanywaitorders" preference. The default of 0 hides the
		// count label.
		showWaitCount(android.support.v4.a.a.a_2.b(c, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
	}

	/**
	 * 取得歷史紀錄的資料
	 */
	final void loadHistory()
	{
		// Request body for the history load. The response comes back through RosterResultCallback
		// and ends up in handleResult.
		org.json.simple.JSONObject obj = new org.json.simple.JSONObject();

		obj.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.al);
		obj.put(
		android.support.v4.h.a_2.br,
		android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.br,
		android.support.v4.d.c_2.D));
		obj.put(android.support.v4.h.a_2.av, android.support.v4.a.a.a_2.b(b, android.support.v4.h.a_2.av, 0));
		((Act_Main) b).sendRequest(obj, new RosterResultCallback(this), true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate view
		View rootView = inflater.inflate(R.layout.frg_empty, container, false);

		// Bind to views
		emptyLayout = (FrameLayout) rootView.findViewById(R.id.layoutEmpty);

		// Build intent filter
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(android.support.v4.h.a_2.d);
		// The receiver is registered before loadHistory, so results delivered by broadcast are not
		// missed.
		b.registerReceiver(updateReceiver, intentFilter);

		// Init layout
		setupViews();

		// Perform load
		loadHistory();

		// The history layout is inflated into emptyLayout inside this root view, not returned on
		// its own.
		return rootView;
	}

	@Override
	public void onDestroy()
	{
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
