package com.brilelix.driver.main.bankin;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.k;
import android.support.v4.d.c_2;
import android.support.v4.graphics.a.a_2;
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

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Fragment showing the bank-in history list. Results arrive from the request in loadHistory or
 * from a broadcast with action a_2.V.
 */
public class BankinHistoryFragment extends k {

	transient JSONArray rows;
	private transient FrameLayout emptyLayout;
	transient Button noRecordButton;

	transient View rootView;
	transient ListView list;

	/**
	 * Registered in onCreateView and unregistered in onDestroy.
	 */
	private final transient ResultBroadcastReceiver receiver;

	public BankinHistoryFragment() {
		rows = new JSONArray();
		receiver = new ResultBroadcastReceiver(new HistoryEventListener(this));
	}

	private final void setupViews() {
		// Inflated into emptyLayout, so onCreateView must set emptyLayout before setupViews runs.
		rootView = View.inflate(this.b, R.layout.frg_list, emptyLayout);
		list = (ListView) rootView.findViewById(R.id.listView);
		noRecordButton = (Button) rootView.findViewById(R.id.btnNoRecord);
		noRecordButton.setCompoundDrawablesWithIntrinsicBounds(null, a_2.a(
				this.c, R.drawable.icon_menu_bank_in_history,
				a_2.a(64)), null, null);
		noRecordButton
				.setOnTouchListener(new bf(c, new RetryClick(this)));

		setupHeader();
	}

	private void updateBadge(int data) {
		b.runOnUiThread(new FragmentBadgeRunnable(this, data));
	}

	/**
	 * Posts UI work through runOnUiThread, so it can be called from any thread. The local b
	 * shadows the field, so the activity is reached as this.b.
	 */
	final void handleResponse(String response) {
		((Act_Main) b).resetIdleTimer();
		boolean b = false;

		if (((Act_Main) this.b).checkResponse(response)) {
			final JSONObject result = (JSONObject) JSONValue
					.parse(response);
			// Data is stored and listed only when the result text starts with c_2.aE.
			if (c_2.b(result.get("result"))
					.indexOf(c_2.aE) == 0) {
				// Store data
				((Act_Main) this.b).sessionStore.save(
						android.support.v4.h.a_2.V, response);

				// Gen list
				final JSONArray data = (JSONArray) JSONValue
						.parse(c_2.b(result.get("result")));
				// rows is replaced only for non-empty data. An empty or rejected response keeps
				// the old rows and reports false.
				if (data != null && !data.isEmpty()) {
					rows = new JSONArray();
					b = true;
					// Rows keep server order. The first row for each a_2.r value gets true under
					// "serA2uta", and later rows with the same value get false.
					final ArrayList<String> rids = new ArrayList<String>();

					final int count = data.size();
					for (int index = 0; index < count; index++) {
						final JSONObject row = (JSONObject) data.get(index);
						if (rids.contains(c_2.b(row.get(android.support.v4.h.a_2.r)))) {
							row.put("serA2uta", false);
						} else {
							rids.add((c_2.b(row.get(android.support.v4.h.a_2.r))));
							row.put("serA2uta", true);
						}
						rows.add(row);
					}
				}
			}
		}

		// Always runs, so the list updater also receives false on every failure path.
		notifyResult(b);
	}

	private final void notifyResult(boolean b) {
		this.b.runOnUiThread(new BankinListUpdater(this, b));
	}

	private final void setupHeader() {
		((TextView) rootView.findViewById(R.id.txtTitle))
				.setOnTouchListener(new bf(c, new TitleTouchClick(
						this)));
		((ImageButton) rootView.findViewById(R.id.imgbtnHome))
				.setOnTouchListener(new bf(c, new HomeButtonClick(
						this)));
		((ImageButton) rootView.findViewById(R.id.imgbtnOther))
				.setOnTouchListener(new bf(c, new OtherMenuClick(
						this)));
		((ImageButton) rootView.findViewById(R.id.imgbtnHome))
				.setImageDrawable(a_2.a(c,
						R.drawable.icon_drawer, a_2.a(20)));
		((ImageButton) rootView.findViewById(R.id.imgbtnOther))
				.setImageDrawable(a_2.a(c,
						R.drawable.btn_panel, a_2.a(20)));
		((TextView) rootView.findViewById(R.id.txtTitle)).setText(c
				.getText(R.string.bankin_history));

		// The badge starts from the stored "howmanywaitorders" value, or 0 if none is stored.
		updateBadge(
				android.support.v4.a.a.a_2.b(
						c,
						android.support.v4.a.a.a_2.b(
								b, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
	}

	final void loadHistory() {
		final JSONObject body = new JSONObject();
		body.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.V);
		body.put(android.support.v4.h.a_2.br, android.support.v4.a.a.a_2
				.b(b, android.support.v4.a.a.a_2
						.b(b, "rUQu4uth",
								"SharedPreference"), android.support.v4.h.a_2.br, c_2.D));
		body.put(android.support.v4.h.a_2.av,
				android.support.v4.a.a.a_2.b(b,
						android.support.v4.h.a_2.av, 0));
		((Act_Main) b).sendRequest(body,
				new FragmentResponseForwarder(this), true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = inflater.inflate(R.layout.frg_empty, container, false);
		emptyLayout = (FrameLayout) view.findViewById(R.id.layoutEmpty);

		final IntentFilter filter = new IntentFilter();
		filter.addAction(android.support.v4.h.a_2.d);
		b.registerReceiver(receiver, filter);

		// Views are built before the request is sent, because the result updates them.
		setupViews();
		loadHistory();
		
		return view;
	}

	@Override
	public void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. It is ignored so super.onDestroy still runs.
		try {
			b.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// ignore
		}
		super.onDestroy();
	}

}
