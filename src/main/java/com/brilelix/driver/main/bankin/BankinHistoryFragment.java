/*
 * Loads and lists bank-in history records. onCreateView inflates an empty frame, registers the
 * receiver, builds the list and header views, then calls loadHistory. Each reply reaches
 * handleResponse, which checks it through Act_Main, saves it under Keys.V in sessionStore,
 * rebuilds rows with a first-row flag per Keys.r value and posts BankinListUpdater with whether
 * any rows were found. The no-record button repeats the request, and onDestroy unregisters the
 * receiver.
 */
package com.brilelix.driver.main.bankin;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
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

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Fragment showing the bank-in history list. Results arrive from the request in loadHistory or
 * from a broadcast with action Keys.V.
 */
public class BankinHistoryFragment extends BaseFragment {

	/**
	 * Starts as an empty array. handleResponse replaces it only when a reply holds a non-empty
	 * array.
	 */
	transient JSONArray rows;
	private transient FrameLayout emptyLayout;
	transient Button noRecordButton;

	transient View rootView;
	transient ListView list;

	private final transient ResultBroadcastReceiver receiver;

	/**
	 * The receiver is built once per instance, so onDestroy unregisters the same object that
	 * onCreateView registered.
	 */
	public BankinHistoryFragment() {
		rows = new JSONArray();
		receiver = new ResultBroadcastReceiver(new HistoryEventListener(this));
	}

	private final void setupViews() {
		// With emptyLayout as root, View.inflate attaches frg_list to it and returns emptyLayout
		// itself. rootView is therefore the frame, and the lookups below search inside it, so
		// emptyLayout must already be set.
		rootView = View.inflate(this.activity, R.layout.frg_list, emptyLayout);
		list = (ListView) rootView.findViewById(R.id.listView);
		noRecordButton = (Button) rootView.findViewById(R.id.btnNoRecord);
		noRecordButton.setCompoundDrawablesWithIntrinsicBounds(null, DisplayUtils.scaledDrawable(
				this.context, R.drawable.icon_menu_bank_in_history,
				DisplayUtils.dpToPx(64)), null, null);
		noRecordButton
				.setOnTouchListener(new TapTouchListener(context, new RetryClick(this)));

		setupHeader();
	}

	/**
	 * runOnUiThread runs the runnable at once when already on the UI thread and posts it
	 * otherwise, so callers on any thread can use this.
	 */
	private void updateBadge(int data) {
		activity.runOnUiThread(new FragmentBadgeRunnable(this, data));
	}

	/**
	 * Posts UI work through runOnUiThread, so it can be called from any thread.
	 */
	final void handleResponse(String response) {
		((Act_Main) activity).resetIdleTimer();
		// Stays false unless a non-empty array is parsed. notifyResult therefore also reports
		// false when checkResponse fails or the result text does not start with StringUtils.aE,
		// and rows keeps its earlier contents.
		boolean found = false;

		if (((Act_Main) this.activity).checkResponse(response)) {
			final JSONObject result = (JSONObject) JSONValue
					.parse(response);
			// Data is stored and listed only when the result text starts with StringUtils.aE.
			if (StringUtils.toText(result.get("result"))
					.indexOf(StringUtils.aE) == 0) {
				// Store data
				((Act_Main) this.activity).sessionStore.save(
						Keys.V, response);

				// Gen list
				final JSONArray data = (JSONArray) JSONValue
						.parse(StringUtils.toText(result.get("result")));
				// json-simple's JSONValue.parse returns null for text it cannot parse, so
				// unparseable text counts as no data.
				if (data != null && !data.isEmpty()) {
					rows = new JSONArray();
					found = true;
					// Rows keep server order. The first row for each Keys.r value gets true under
					// "serA2uta", and later rows with the same value get false.
					final ArrayList<String> rids = new ArrayList<String>();

					final int count = data.size();
					for (int index = 0; index < count; index++) {
						final JSONObject row = (JSONObject) data.get(index);
						// For Keys.r values A, B, A the flags come out true, true, false. rids is
						// a list, so each lookup scans every value added before it.
						if (rids.contains(StringUtils.toText(row.get(Keys.r)))) {
							row.put("serA2uta", false);
						} else {
							rids.add((StringUtils.toText(row.get(Keys.r))));
							row.put("serA2uta", true);
						}
						rows.add(row);
					}
				}
			}
		}

		// Called on every path, so the updater runs after each reply, with or without data.
		notifyResult(found);
	}

	private final void notifyResult(boolean found) {
		this.activity.runOnUiThread(new BankinListUpdater(this, found));
	}

	private final void setupHeader() {
		((TextView) rootView.findViewById(R.id.txtTitle))
				.setOnTouchListener(new TapTouchListener(context, new TitleTouchClick(
						this)));
		((ImageButton) rootView.findViewById(R.id.imgbtnHome))
				.setOnTouchListener(new TapTouchListener(context, new HomeButtonClick(
						this)));
		((ImageButton) rootView.findViewById(R.id.imgbtnOther))
				.setOnTouchListener(new TapTouchListener(context, new OtherMenuClick(
						this)));
		((ImageButton) rootView.findViewById(R.id.imgbtnHome))
				.setImageDrawable(DisplayUtils.scaledDrawable(context,
						R.drawable.icon_drawer, DisplayUtils.dpToPx(20)));
		((ImageButton) rootView.findViewById(R.id.imgbtnOther))
				.setImageDrawable(DisplayUtils.scaledDrawable(context,
						R.drawable.btn_panel, DisplayUtils.dpToPx(20)));
		((TextView) rootView.findViewById(R.id.txtTitle)).setText(context
				.getText(R.string.bankin_history));

		// The inner lookup's result is passed as the second argument of the outer one, which reads
		// "howmanywaitorders" with default 0. A 0 hides the count view.
		updateBadge(
				Prefs.get(
						context,
						Prefs.get(
								activity, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
	}

	final void loadHistory() {
		final JSONObject body = new JSONObject();
		body.put(Keys.b, Keys.V);
		// Read with the same nested lookup as the badge, with default StringUtils.D. Keys.av below
		// uses a direct lookup with default 0.
		body.put(Keys.br, Prefs
				.get(activity, Prefs
						.get(activity, "rUQu4uth",
								"SharedPreference"), Keys.br, StringUtils.D));
		body.put(Keys.av,
				Prefs.get(activity,
						Keys.av, 0));
		((Act_Main) activity).sendRequest(body,
				new FragmentResponseForwarder(this), true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = inflater.inflate(R.layout.frg_empty, container, false);
		emptyLayout = (FrameLayout) view.findViewById(R.id.layoutEmpty);

		final IntentFilter filter = new IntentFilter();
		filter.addAction(Keys.d);
		activity.registerReceiver(receiver, filter);

		// Must come after the emptyLayout lookup, because setupViews inflates into that frame.
		setupViews();
		loadHistory();
		
		return view;
	}

	@Override
	public void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, for example when onCreateView never ran. Catching it lets super.onDestroy
		// still run.
		try {
			activity.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// ignore
		}
		super.onDestroy();
	}

}
