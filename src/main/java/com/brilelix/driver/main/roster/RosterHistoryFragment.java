/*
 * Shows the history records the server returns for this account, with a last-update header and a
 * waiting-order count. onCreateView registers a broadcast receiver, builds the views inside the
 * empty layout and sends the first request. Replies arrive either through RosterResultCallback or
 * through a broadcast read by RosterUpdateListener, and both go to handleResult. handleResult
 * parses the reply and stores the array in rosterList, and showResults then posts
 * RosterViewUpdater to the UI thread to show either the list or the no-record button.
 */
package com.brilelix.driver.main.roster;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
import android.support.v4.app.Notifications;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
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

/**
 * 點選歷史紀錄後取得歷史紀錄的資料後顯示內容
 *
 */
public class RosterHistoryFragment extends BaseFragment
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
		rosterView = View.inflate(activity, R.layout.frg_roster_history, emptyLayout);
		// rosterView is inflated into emptyLayout, so onCreateView must bind emptyLayout before it
		// calls setupViews. Every later view lookup goes through rosterView.
		listView = (ListView) rosterView.findViewById(R.id.listView);

		// Setup buttons
		noRecordButton = (Button) rosterView.findViewById(R.id.btnNoRecord);

		// The 64dp date icon is placed in the top slot, so it sits above the button text.
		noRecordButton.setCompoundDrawablesWithIntrinsicBounds(null, DisplayUtils.scaledDrawable(context, R.drawable.icon_date, DisplayUtils.dpToPx(64)), null, null);

		noRecordButton.setOnTouchListener(new TapTouchListener(context, new RosterDownloadListener(this)));

		// The default timestamp doubles as a never-updated marker. If the stored value equals it,
		// the header stays hidden. Otherwise the header shows the last-update label, a space and
		// the stored value.
		if (Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "w4UqufRu", "1970-01-01 00:00:00").equals("1970-01-01 00:00:00")) {
			((TextView) rosterView.findViewById(R.id.txtHeader)).setVisibility(View.GONE);
		}
		else {
			((TextView) rosterView.findViewById(R.id.txtHeader)).setVisibility(View.VISIBLE);
			((TextView) rosterView.findViewById(R.id.txtHeader)).setText(StringUtils.join(context.getString(R.string.roster_lastupdate), " ", Prefs.get(
			activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "w4UqufRu", "1970-01-01 00:00:00")));
		}
		setupButtons();
	}// setupViews()

	// 顯示等待中的訂單數量
	private void showWaitCount(int count)
	{
		activity.runOnUiThread(new RosterCountUpdater(this, count));
	}

	/**
	 * 接收result結果，檢查歷史紀錄的資料是否正確來顯示歷史記錄
	 * 
	 * @param body
	 *            歷史紀錄的json資料
	 */
	final void handleResult(final String body)
	{
		// This stays false unless every check below passes: the response check, an error code that
		// starts with StringUtils.aE, and a parsed array that is non-null and non-empty.
		boolean result = false;

		((Act_Main) activity).resetIdleTimer();

		// Check response
		if (((Act_Main) activity).checkResponse(body)) {
			// Parse JSON data
			org.json.simple.JSONObject json = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(body);

			// Check error code
			String errorCode = StringUtils.toText(json.get("result"));

			// Get parsed result
			if (errorCode.indexOf(StringUtils.aE) == 0) {
				// Save response
				((Act_Main) activity).sessionStore.save(Keys.al, body);

				// The same "result" field that gave the error code is parsed a second time, here
				// as a JSON array.
				org.json.simple.JSONArray jsonArray = null;
				String dataString = StringUtils.toText(json.get("result"));

				// Check empty case
				if ((jsonArray = (org.json.simple.JSONArray) org.json.simple.JSONValue.parse(dataString)) != null && !jsonArray.isEmpty()) {
					// The loop bound is 1, so only the record at index 0 is checked for a newer
					// timestamp.
					int i = 0;
					while (i < 1) {
						org.json.simple.JSONObject record = (org.json.simple.JSONObject) jsonArray.get(i);
						String timesString = "";

						// The stored value, header text and Notifications.post call change only when this
						// timestamp differs from the preference read here. Loading the same data
						// again changes nothing.
						if (!StringUtils.isEmpty(record.get(Keys.x))) {
							timesString = StringUtils.toText(record.get(Keys.x));
							if (!timesString.equals(Prefs.get(activity, Prefs.get(activity, "rUQu4uth", StringUtils.D), "w4UqufRu", "1970-01-01 00:00:00"))) {
								Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "w4UqufRu",
								StringUtils.toText(record.get(Keys.x)));
								((TextView) rosterView.findViewById(R.id.txtHeader)).setVisibility(View.VISIBLE);
								((TextView) rosterView.findViewById(R.id.txtHeader)).setText(StringUtils.join(context.getString(R.string.roster_lastupdate), " ",
								Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "w4UqufRu", "1970-01-01 00:00:00")));
								Notifications.post(
								activity,
								context.getString(R.string.roster_history),
								StringUtils.join(context.getString(R.string.roster_lastupdate), " ", StringUtils.toText(record.get(Keys.x))),
								R.drawable.ic_launcher, null, false, true, 1010);
							}// end if
						}// end if
						++i;
					}// end while

					// Insert leading item
					org.json.simple.JSONObject headerObj = new org.json.simple.JSONObject();
					// This marker row sits at index 0, ahead of the returned records. A reply with
					// 3 records becomes a list of 4 rows.
					headerObj.put(Keys.b, "he2UsTug");

					jsonArray.add(0, headerObj);

					rosterList = jsonArray;
					result = true;
				}
			}
		}

		// Runs on every path, so a failed or empty reply still switches the page to the not-found
		// button.
		showResults(result);
	}

	// Updates list After success
	private final void showResults(final boolean success)
	{
		activity.runOnUiThread(new RosterViewUpdater(this, success));
	}

	// Bind views
	private final void setupButtons()
	{
		// Bind buttons
		((TextView) rosterView.findViewById(R.id.txtTitle)).setOnTouchListener(new TapTouchListener(context, new RosterTitleListener(this)));
		((ImageButton) rosterView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new TapTouchListener(context, new HistoryHomeListener(this)));
		((ImageButton) rosterView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new TapTouchListener(context, new HistoryOtherListener(this)));

		((ImageButton) rosterView.findViewById(R.id.imgbtnHome)).setImageDrawable(
		DisplayUtils.scaledDrawable(context, R.drawable.icon_drawer, DisplayUtils.dpToPx(20)));
		((ImageButton) rosterView.findViewById(R.id.imgbtnOther)).setImageDrawable(
		DisplayUtils.scaledDrawable(context, R.drawable.btn_panel, DisplayUtils.dpToPx(20)));

		// Build view text here
		((TextView) rosterView.findViewById(R.id.txtTitle)).setText(context.getText(R.string.roster_history));

		// Reads the waiting-order count, which is 0 when unset. RosterCountUpdater hides the count
		// label for 0 and shows the number for any other value.
		showWaitCount(Prefs.get(context, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
	}

	/**
	 * 取得歷史紀錄的資料
	 */
	final void loadHistory()
	{
		org.json.simple.JSONObject request = new org.json.simple.JSONObject();

		// The request type is Keys.al. handleResult saves replies under the same key, and
		// RosterUpdateListener accepts broadcasts with this action.
		request.put(Keys.b, Keys.al);
		request.put(
		Keys.br,
		Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.br,
		StringUtils.D));
		// Keys.av is read with a default of 0 when it has never been stored.
		request.put(Keys.av, Prefs.get(activity, Keys.av, 0));
		((Act_Main) activity).sendRequest(request, new RosterResultCallback(this), true);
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

		intentFilter.addAction(Keys.d);
		// The receiver is registered before the first loadHistory call. onDestroy unregisters it.
		activity.registerReceiver(updateReceiver, intentFilter);

		// Init layout
		setupViews();

		// Perform load
		loadHistory();

		return rootView;
	}

	@Override
	public void onDestroy()
	{
		// Unregister receiver
		try {
			// Android throws IllegalArgumentException when the receiver is not registered. That
			// exception is swallowed so super.onDestroy still runs.
			activity.unregisterReceiver(updateReceiver);
		}
		catch (final IllegalArgumentException e) {
			// Omit exception
		}

		// Call parent
		super.onDestroy();
	}
}
