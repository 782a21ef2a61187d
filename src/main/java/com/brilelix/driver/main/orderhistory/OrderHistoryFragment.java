/*
 * Shows a list of orders fetched from the server for the query held in a request JSONObject.
 * onCreateView restores the request from the arguments when needed, registers a broadcast
 * receiver, builds the layout and sends the first request. Replies arrive through ResponseCallback
 * or through the receiver's OrderEventListener, and both end in handleResponse. handleResponse
 * rebuilds the shared orders array and hands a success flag to ListVisibilityUpdater on the UI
 * thread. The small listener classes read this fragment's package-private views and fields, so
 * initContentView must run before any request is sent.
 */
package com.brilelix.driver.main.orderhistory;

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
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class OrderHistoryFragment extends BaseFragment {

	/**
	 * On each non-empty response this is replaced with a new array rather than cleared.
	 * ListVisibilityUpdater reads it when it builds the adapter.
	 */
	transient JSONArray orders = new JSONArray();
	transient ListView listView;
	private transient FrameLayout emptyLayout;
	transient View contentView;
	transient Button noRecordButton;
	/**
	 * The receiver is created with the fragment, so the same instance is registered in
	 * onCreateView and unregistered in onDestroy.
	 */
	private final transient ResultBroadcastReceiver eventReceiver = new ResultBroadcastReceiver(new OrderEventListener(this));
	private transient JSONObject request;
	/**
	 * Set in onCreateView from the request's Keys.at value. DownloadTouchListener reuses it to
	 * retry with the same search.
	 */
	transient String query;

	/**
	 * For the fragment manager, which makes the fragment again after a restore; onCreateView then
	 * reads the request back from the arguments.
	 */
	public OrderHistoryFragment() {
	}

	/**
	 * The request is stored both in the field and as JSON text in the arguments, so a no-argument
	 * recreation can parse it back in onCreateView.
	 */
	public OrderHistoryFragment(JSONObject input) {
		request = input;
		final Bundle args = new Bundle();
		args.putString("request", JSONValue.toJSONString(input));
		setArguments(args);
	}

	private final void initContentView() {
		// With a non-null root, View.inflate attaches the layout and returns that root, so
		// contentView is emptyLayout. emptyLayout must already be set by onCreateView.
		contentView = View.inflate(activity, R.layout.frg_order, emptyLayout);
		listView = (ListView) contentView.findViewById(R.id.listView);
		listView.setOnItemClickListener(new ItemClickListener(this));
		noRecordButton = (Button) contentView.findViewById(R.id.btnNoRecord);
		noRecordButton.setCompoundDrawablesWithIntrinsicBounds(null, DisplayUtils.scaledDrawable(context, R.drawable.icon_menu_order_history, DisplayUtils.dpToPx(64)), null, null);
		noRecordButton.setOnTouchListener(new TapTouchListener(context, new DownloadTouchListener(this)));
		contentView.findViewById(R.id.layoutCreditHead).setVisibility(View.GONE);
		bindButtons();
	}

	/**
	 * Posts to the UI thread, so callers may be on any thread.
	 */
	private void updateBadge(final int number) {
		activity.runOnUiThread(new BadgeCountUpdater(this, number));
	}

	/**
	 * The message's Keys.b entry is Keys.an, the same action OrderEventListener accepts. Two
	 * stored preference values and the search text are added, and the reply comes back through a
	 * ResponseCallback.
	 */
	final void requestOrders(final String search) {
		JSONObject message = new JSONObject();
		message.put(Keys.b, Keys.an);
		message.put(Keys.br, Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
		message.put(Keys.av, Prefs.get(activity, Keys.av, 0));
		message.put(Keys.bc, search);
		((Act_Main) activity).sendRequest(message, new ResponseCallback(this), true);
	}

	/**
	 * Posted with runOnUiThread because the views must change on the UI thread, whatever thread
	 * handleResponse runs on.
	 */
	private final void showResults(final boolean ok) {
		activity.runOnUiThread(new ListVisibilityUpdater(this, ok));
	}

	private final void bindButtons() {

		((TextView) contentView.findViewById(R.id.txtTitle)).setOnTouchListener(new TapTouchListener(context, new RefreshTouchListener(this)));

		((ImageButton) contentView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new TapTouchListener(context, new HomeTouchListener(this)));

		((ImageButton) contentView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new TapTouchListener(context, new OtherTouchListener(this)));

		((ImageButton) contentView.findViewById(R.id.imgbtnHome)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.icon_drawer, DisplayUtils.dpToPx(20)));
		((ImageButton) contentView.findViewById(R.id.imgbtnOther)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.btn_panel, DisplayUtils.dpToPx(20)));
		((TextView) contentView.findViewById(R.id.txtTitle)).setText(context.getText(R.string.order_history));
		// The count comes from the stored howmanywaitorders preference. Its default of 0 hides
		// txtCount.
		updateBadge(Prefs.get(context, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
	}

	/**
	 * ok stays false, which hides the list, unless the response passes checkResponse, its result
	 * starts with StringUtils.aE, and it parses to a non-empty array. The raw response is saved under
	 * Keys.an once the prefix matches, even if the array turns out empty.
	 */
	final void handleResponse(final String serverData) {
		((Act_Main) activity).resetIdleTimer();
		boolean ok = false;
		if (((Act_Main) activity).checkResponse(serverData)) {
			JSONObject json = (JSONObject) JSONValue.parse(serverData);
			// indexOf(...) == 0 accepts the result only when it begins with StringUtils.aE. A
			// match later in the text is rejected.
			if (StringUtils.toText(json.get("result")).indexOf(StringUtils.aE) == 0) {
				((Act_Main) activity).sessionStore.save(Keys.an, serverData);
				JSONArray respArray = (JSONArray) JSONValue.parse(StringUtils.toText(json.get("result")));
				if (!respArray.isEmpty()) {
					orders = new JSONArray();
					List<String> flaggedGroups = new ArrayList<String>();
					// Orders keep the server's order. With Keys.y values A, B, A, the flags come
					// out true, true, false, because flaggedGroups already holds A at the third
					// order.
					for (int j = 0, size = respArray.size(); j < size; j++) {
						JSONObject order = (JSONObject) respArray.get(j);
						// only the first order of each group is flagged
						if (flaggedGroups.contains(StringUtils.toText(order.get(Keys.y)))) {
							order.put("serA2uta", false);
						} else {
							flaggedGroups.add(StringUtils.toText(order.get(Keys.y)));
							order.put("serA2uta", true);
						}
						orders.add(order);
					}
					ok = true;
				}
			}
		}
		// Runs on every path, so a failed check, a wrong prefix or an empty array still switches
		// to the not-found button.
		showResults(ok);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_empty, container, false);
		emptyLayout = (FrameLayout) view.findViewById(R.id.layoutEmpty);
		// After a recreation the field is null, so the request is parsed back from the arguments.
		// With neither, nothing is registered or requested, and only the empty frame is returned.
		if (request == null && getArguments() != null) request = (JSONObject) JSONValue.parse(getArguments().getString("request"));
		if (request != null) {
			IntentFilter eventFilter = new IntentFilter();
			eventFilter.addAction(Keys.d);
			// Registered before the first request is sent, so a reply broadcast cannot come before
			// the receiver exists.
			activity.registerReceiver(eventReceiver, eventFilter);
			// Must come before requestOrders, because reply handling touches listView and
			// noRecordButton.
			initContentView();
			query = StringUtils.toText(request.get(Keys.at));
			requestOrders(query);
		}
		return view;
	}

	@Override
	public void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException when the receiver was never
		// registered, which happens when onCreateView found no request.
		try {
			activity.unregisterReceiver(eventReceiver);
		} catch (final IllegalArgumentException e) {
			// already unregistered
		}
		super.onDestroy();
	}

}
