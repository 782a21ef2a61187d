/*
 * Displays the driver's credit figures fetched from the server and switches between a filled view
 * and a no-record view. onCreateView inflates an empty frame, registers a broadcast receiver,
 * builds the credit layout through setupViews and bindButtons, then sends requestCreditHistory.
 * Replies come either through the sendRequest callback or through the receiver, and both go to
 * handleCreditResponse. That method stores the parsed result in creditData and calls
 * showCreditState, which fills the views on the UI thread. The confirm button's action is rebound
 * on every state change, so what it sends depends on the latest reply, and onDestroy unregisters
 * the receiver.
 */
package com.brilelix.driver.main.credit;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
import android.support.v4.d.StringUtils;
import android.support.v4.f.a.ReplyCallback;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.support.v4.view.TapTouchListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.service.ResultBroadcastReceiver;
import com.brilelix.driver.service.ResultCallback;

import java.text.DecimalFormat;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * <p>
 * Shows the driver's credit balance and lets the driver add or extend credit.
 * </p>
 */
public class CreditHistoryFragment extends BaseFragment {

	/**
	 * Frame from frg_empty that setupViews inflates the credit layout into, so it must be assigned
	 * before setupViews runs.
	 */
	private transient FrameLayout emptyLayout;

	/**
	 * Created once per fragment; onCreateView registers it and onDestroy unregisters it, so
	 * broadcasts reach handleCreditResponse only in between.
	 */
	private final transient ResultBroadcastReceiver creditReceiver = new ResultBroadcastReceiver(new ResultCallback() {

		@Override
		public void onResult(final String action, final Bundle data) {
			// Only action Keys.X is handled, with the response read from key Keys.g; any other
			// action delivered here is ignored.
			if (Keys.X.equals(action)) {
				handleCreditResponse(data.getString(Keys.g));
			}
		}
	});

	/** Credit data */
	transient JSONObject creditData = new JSONObject();

	/**
	 * View.inflate with a non-null parent returns that parent, so this holds emptyLayout with the
	 * credit layout attached; every findViewById in the class searches through it.
	 */
	transient View rootView;

	/**
	 * Toggled against listView by showCreditState; tapping it retries the request.
	 */
	transient Button noRecordButton;

	/**
	 * Holds the credit figures and is visible only after a reply that carries a non-empty Keys.p
	 * value.
	 */
	transient LinearLayout listView;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// This local frame is what the fragment returns; the rootView field is set separately in
		// setupViews.
		final View rootView = inflater.inflate(R.layout.frg_empty, container, false);
		emptyLayout = (FrameLayout) rootView.findViewById(R.id.layoutEmpty);

		// filter credit events
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Keys.d);
		// Registration happens before the first request below is sent; onDestroy undoes it.
		activity.registerReceiver(creditReceiver, filter);

		// setup views
		setupViews();

		// request credit
		requestCreditHistory();

		return rootView;
	}

	/**
	 * Inflates the credit layout into the empty container and sets up its buttons.
	 */
	private final void setupViews() {
		// inflate main layout
		this.rootView = View.inflate(activity, R.layout.frg_credit_history, emptyLayout);

		this.listView = (LinearLayout) rootView.findViewById(R.id.listView);
		this.noRecordButton = (Button) rootView.findViewById(R.id.btnNoRecord);
		noRecordButton
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						DisplayUtils.scaledDrawable(context, R.drawable.icon_credit_limit,
								DisplayUtils.dpToPx(64)), null, null);
		// A tap shows the downloading text and requests again; the reply then either hides the
		// button or replaces the text with the not-found message.
		noRecordButton.setOnTouchListener(new TapTouchListener(context, new TapListener() {

			@Override
			public void onTap(final View v) {
				noRecordButton.setText(context.getString(R.string.noti_downloading));
				requestCreditHistory();
			}
		}));

		((Button) rootView.findViewById(R.id.btnCancel)).setText(context.getString(R.string.order_list));
		// Cancel leads to page 7 of Act_Main, the same page that imgbtnOther opens.
		rootView.findViewById(R.id.btnCancel).setOnTouchListener(new TapTouchListener(context, new TapListener() {

			@Override
			public void onTap(final View v) {
				((Act_Main) activity).showPage(7);
			}
		}));

		((Button) rootView.findViewById(R.id.btnConfirm)).setText(context.getString(R.string.credit_add));

		// setup button callbacks
		bindButtons();
	}

	/**
	 * Sets the launcher badge through DeviceUtils.setBadge and the txtCount label together, posted
	 * with runOnUiThread so any thread may call it.
	 */
	private void showWaitCount(final int count) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Zero hides the counter.
				if (count == 0) {
					DeviceUtils.setBadge(activity, 0);
					((TextView) rootView.findViewById(R.id.txtCount)).setVisibility(View.GONE);
				} else {
					DeviceUtils.setBadge(activity, count);
					((TextView) rootView.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
					((TextView) rootView.findViewById(R.id.txtCount))
							.setText(StringUtils.toText(count));
				}
			}
		});
	}

	/**
	 * <p>
	 * Handle credit response from server.
	 * </p>
	 * 
	 * @param response
	 *            Credit response
	 */
	private final void handleCreditResponse(final String response) {
		((Act_Main) activity).resetIdleTimer();

		// Stays false when checkResponse fails or the result does not start with StringUtils.i_3, which
		// leads to the no-record state.
		boolean isCredit = false;

		// check the response first
		if (((Act_Main) activity).checkResponse(response)) {

			// parse json
			final JSONObject json = (JSONObject) JSONValue.parse(response);

			// indexOf(...) == 0 means the result must start with StringUtils.i_3, not just contain it.
			if (StringUtils.toText(json.get("result")).indexOf(StringUtils.i_3) == 0) {
				((Act_Main) activity).sessionStore.save(Keys.X, response);

				// The result field is itself a JSON string and is parsed a second time; when this
				// branch is skipped, creditData keeps whatever it held before.
				creditData = (JSONObject) JSONValue.parse(StringUtils.toText(json.get("result")));
				isCredit = true;
			}
		}

		// Called for failed replies too, so a failed retry still replaces the downloading text
		// with the not-found message.
		showCreditState(isCredit);
	}

	/**
	 * <p>
	 * Show the current state of credit balance state.
	 * </p>
	 * 
	 * @param showCredit
	 *            Credit balance exists
	 */
	private final void showCreditState(final boolean showCredit) {

		// Posted to the UI thread so handleCreditResponse can call this from the network callback
		// or the receiver.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Data shows only when this reply parsed and Keys.p is non-empty; otherwise the
				// no-record state is used, even if creditData still holds older values.
				if (showCredit && !StringUtils.isEmpty(creditData.get(Keys.p))) {
					// Remaining is the Keys.p value minus the Keys.bk value, formatted to two
					// decimals: 500 and 120.5 give 379.50.
					final JSONObject json = creditData;
					// Stores the Keys.bk value in preferences under "totcod" before the text views
					// are filled.
					Prefs.put(context, "totcod", StringUtils.toText(json.get(Keys.bk)));

					((TextView) rootView.findViewById(R.id.edtxtCreditCurrent)).setText(StringUtils.z
							+ new DecimalFormat("0.00").format(Double.parseDouble(StringUtils.toText(json
									.get(Keys.p)))));

					((TextView) rootView.findViewById(R.id.edtxtTotalOutstanding))
							.setText(StringUtils.z
									+ new DecimalFormat("0.00").format(Double.parseDouble(StringUtils
											.toText(json.get(Keys.bk)))));

					((TextView) rootView.findViewById(R.id.edtxtCreditRemaining))
							.setText(StringUtils.z
									+ new DecimalFormat("0.00").format(Double.parseDouble(StringUtils
											.toText(json.get(Keys.p)))
											- Double.parseDouble(StringUtils.toText(json.get(Keys.bk)))));

					((TextView) rootView.findViewById(R.id.edtxtCreditDateExpity)).setText(StringUtils
							.toText(json.get(Keys.x)));

					noRecordButton.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);

					((Button) rootView.findViewById(R.id.btnConfirm)).setText(context.getString(R.string.credit_extend));
					// The confirm listener is replaced on every call, so the last reply decides
					// whether the button extends or adds credit.
					rootView.findViewById(R.id.btnConfirm).setOnTouchListener(new TapTouchListener(context, new TapListener() {

						@Override
						public void onTap(final View v) {
							final JSONObject json = new JSONObject();
							json.put(Keys.b, Keys.j);
							// Extending sends "0" as isFirst, with the same Keys.b value as the
							// add branch.
							json.put("isFirst", "0");
							((Act_Main) activity).showCredit(json);
						}
					}));
				} else {
					// Reached when the check fails, the result does not match or Keys.p is empty.
					noRecordButton.setText(context.getString(R.string.alert_not_found));
					noRecordButton.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);

					((Button) rootView.findViewById(R.id.btnConfirm)).setText(context.getString(R.string.credit_add));
					// Replaces any extend listener set by an earlier successful reply.
					rootView.findViewById(R.id.btnConfirm).setOnTouchListener(new TapTouchListener(context, new TapListener() {

						@Override
						public void onTap(final View v) {
							final JSONObject json = new JSONObject();
							json.put(Keys.b, Keys.j);
							// Adding credit sends StringUtils.av instead of "0".
							json.put("isFirst", StringUtils.av);
							((Act_Main) activity).showCredit(json);
						}
					}));
				}
			}
		});
	}

	/**
	 * Set up button actions.
	 */
	private final void bindButtons() {

		((TextView) rootView.findViewById(R.id.txtTitle)).setOnTouchListener(new TapTouchListener(context, new TapListener() {

			@Override
			public void onTap(final View v) {
				DeviceUtils.ignore();
			}
		}));

		((ImageButton) rootView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new TapTouchListener(context, new TapListener() {

			@Override
			public void onTap(final View v) {
				((Act_Main) activity).openDrawer();
			}
		}));

		((ImageButton) rootView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new TapTouchListener(context, new TapListener() {

			@Override
			public void onTap(final View v) {
				// go to open orders
				((Act_Main) activity).showPage(7);
			}
		}));

		((ImageButton) rootView.findViewById(R.id.imgbtnHome)).setImageDrawable(DisplayUtils
				.scaledDrawable(context, R.drawable.icon_drawer, DisplayUtils.dpToPx(20)));
		((ImageButton) rootView.findViewById(R.id.imgbtnOther)).setImageDrawable(DisplayUtils
				.scaledDrawable(context, R.drawable.btn_panel, DisplayUtils.dpToPx(20)));

		((TextView) rootView.findViewById(R.id.txtTitle)).setText(context.getText(R.string.credit_balance));

		// Reads the name of the preferences file from a fixed key, falling back to
		// "SharedPreference"; the wait count here and Keys.br in requestCreditHistory are read
		// from that file.
		final String preferences = Prefs.get(activity, "rUQu4uth", "SharedPreference");

		// Defaults to 0 when the key is absent, which hides the counter and clears the badge.
		final int count = Prefs.get(context, preferences, "howmanywaitorders", 0);
		showWaitCount(count);
	}

	/**
	 * <p>
	 * Request credit balance state from server.
	 * </p>
	 */
	final void requestCreditHistory() {
		// The request carries Keys.X under Keys.b and the stored Keys.br value, which defaults to
		// StringUtils.D.
		final JSONObject json = new JSONObject();
		json.put(Keys.b, Keys.X);
		json.put(Keys.br,
				Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
						Keys.br, StringUtils.D));

		((Act_Main) activity).sendRequest(json, new ReplyCallback() {

			@Override
			public void onReply(final String response) {
				// Same handler as the broadcast path, so both routes update the views the same
				// way.
				handleCreditResponse(response);
			}
		}, false);
	}

	@Override
	public void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, for example when onCreateView never ran; catching it lets super.onDestroy
		// still run.
		try {
			activity.unregisterReceiver(creditReceiver);
		} catch (final IllegalArgumentException e) {
			/* ignored */
		}

		super.onDestroy();
	}

}
