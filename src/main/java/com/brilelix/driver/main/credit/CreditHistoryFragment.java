package com.brilelix.driver.main.credit;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.k;
import android.support.v4.d.c_2;
import android.support.v4.f.a.f;
import android.support.v4.h.a_2;
import android.support.v4.i.s;
import android.support.v4.view.bf;
import android.support.v4.view.bh;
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
public class CreditHistoryFragment extends k {

	private transient FrameLayout emptyLayout;

	private final transient ResultBroadcastReceiver creditReceiver = new ResultBroadcastReceiver(new ResultCallback() {

		@Override
		public void onResult(final String action, final Bundle data) {
			// Only action a_2.X is handled, with the response read from key a_2.g; any other
			// action delivered here is ignored.
			if (a_2.X.equals(action)) {
				handleCreditResponse(data.getString(a_2.g));
			}
		}
	});

	/** Credit data */
	transient JSONObject creditData = new JSONObject();

	transient View rootView;

	transient Button noRecordButton;

	transient LinearLayout listView;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// This local shadows the field: the frg_empty view is returned, while the field later
		// holds the credit layout.
		final View rootView = inflater.inflate(R.layout.frg_empty, container, false);
		emptyLayout = (FrameLayout) rootView.findViewById(R.id.layoutEmpty);

		// filter credit events
		final IntentFilter filter = new IntentFilter();
		filter.addAction(a_2.d);
		// Unregistered in onDestroy.
		b.registerReceiver(creditReceiver, filter);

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
		this.rootView = View.inflate(b, R.layout.frg_credit_history, emptyLayout);

		this.listView = (LinearLayout) rootView.findViewById(R.id.listView);
		this.noRecordButton = (Button) rootView.findViewById(R.id.btnNoRecord);
		noRecordButton
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						android.support.v4.graphics.a.a_2.a(c, R.drawable.icon_credit_limit,
								android.support.v4.graphics.a.a_2.a(64)), null, null);
		noRecordButton.setOnTouchListener(new bf(c, new bh() {

			@Override
			public void a(final View v) {
				// The downloading text stays until a response arrives, and showCreditState then
				// replaces it.
				noRecordButton.setText(c.getString(R.string.noti_downloading));
				requestCreditHistory();
			}
		}));

		((Button) rootView.findViewById(R.id.btnCancel)).setText(c.getString(R.string.order_list));
		rootView.findViewById(R.id.btnCancel).setOnTouchListener(new bf(c, new bh() {

			@Override
			public void a(final View v) {
				((Act_Main) b).showMessage(7);
			}
		}));

		((Button) rootView.findViewById(R.id.btnConfirm)).setText(c.getString(R.string.credit_add));

		// setup button callbacks
		bindButtons();
	}

	private void showWaitCount(final int iCount) {

		b.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Zero hides the counter. Visibility 8 is View.GONE and 0 is View.VISIBLE.
				if (iCount == 0) {
					s.a(b, 0);
					((TextView) rootView.findViewById(R.id.txtCount)).setVisibility(8);
				} else {
					s.a(b, iCount);
					((TextView) rootView.findViewById(R.id.txtCount)).setVisibility(0);
					((TextView) rootView.findViewById(R.id.txtCount))
							.setText(c_2.a(iCount));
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
		((Act_Main) b).resetIdleTimer();

		// Stays false when checkResponse fails or the result does not start with c_2.i_3, which
		// leads to the no-record state.
		boolean isCredit = false;

		// check the response first
		if (((Act_Main) b).checkResponse(response)) {

			// parse json
			final JSONObject json = (JSONObject) JSONValue.parse(response);

			// indexOf(...) == 0 means the result must start with c_2.i_3, not just contain it.
			if (c_2.b(json.get("result")).indexOf(c_2.i_3) == 0) {
				((Act_Main) b).sessionStore.save(a_2.X, response);

				// The result field holds JSON as a string, so it is parsed a second time. Only the
				// full response is stored above.
				creditData = (JSONObject) JSONValue.parse(c_2.b(json.get("result")));
				isCredit = true;
			}
		}

		// Runs for every response, so a failed request also resets the screen.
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

		b.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (showCredit && !c_2.a(creditData.get(a_2.p))) {
					// Remaining is the a_2.p value minus the a_2.bk value, formatted to two
					// decimals: 500 and 120.5 give 379.50.
					final JSONObject json = creditData;
					android.support.v4.a.a.a_2.a(c, "totcod", c_2.b(json.get(a_2.bk)));

					((TextView) rootView.findViewById(R.id.edtxtCreditCurrent)).setText(c_2.z
							+ new DecimalFormat("0.00").format(Double.parseDouble(c_2.b(json
									.get(a_2.p)))));

					((TextView) rootView.findViewById(R.id.edtxtTotalOutstanding))
							.setText(c_2.z
									+ new DecimalFormat("0.00").format(Double.parseDouble(c_2
											.b(json.get(a_2.bk)))));

					((TextView) rootView.findViewById(R.id.edtxtCreditRemaining))
							.setText(c_2.z
									+ new DecimalFormat("0.00").format(Double.parseDouble(c_2
											.b(json.get(a_2.p)))
											- Double.parseDouble(c_2.b(json.get(a_2.bk)))));

					((TextView) rootView.findViewById(R.id.edtxtCreditDateExpity)).setText(c_2
							.b(json.get(a_2.x)));

					noRecordButton.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);

					((Button) rootView.findViewById(R.id.btnConfirm)).setText(c.getString(R.string.credit_extend));
					// The confirm listener is replaced on every state change, so only the latest
					// state's isFirst value is sent.
					rootView.findViewById(R.id.btnConfirm).setOnTouchListener(new bf(c, new bh() {

						@Override
						public void a(final View v) {
							final JSONObject json = new JSONObject();
							json.put(a_2.b, a_2.j);
							// "0" marks an extension of existing credit.
							json.put("isFirst", "0");
							((Act_Main) b).notifyRoster(json);
						}
					}));
				} else {
					// Also overwrites the downloading text set by the retry button.
					noRecordButton.setText(c.getString(R.string.alert_not_found));
					noRecordButton.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);

					((Button) rootView.findViewById(R.id.btnConfirm)).setText(c.getString(R.string.credit_add));
					rootView.findViewById(R.id.btnConfirm).setOnTouchListener(new bf(c, new bh() {

						@Override
						public void a(final View v) {
							final JSONObject json = new JSONObject();
							json.put(a_2.b, a_2.j);
							// Adding credit sends c_2.av instead of "0".
							json.put("isFirst", c_2.av);
							((Act_Main) b).notifyRoster(json);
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

		((TextView) rootView.findViewById(R.id.txtTitle)).setOnTouchListener(new bf(c, new bh() {

			@Override
			public void a(final View v) {
				s.a();
			}
		}));

		((ImageButton) rootView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new bf(c, new bh() {

			@Override
			public void a(final View v) {
				((Act_Main) b).openDrawer();
			}
		}));

		((ImageButton) rootView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new bf(c, new bh() {

			@Override
			public void a(final View v) {
				// go to open orders
				((Act_Main) b).showMessage(7);
			}
		}));

		((ImageButton) rootView.findViewById(R.id.imgbtnHome)).setImageDrawable(android.support.v4.graphics.a.a_2
				.a(c, R.drawable.icon_drawer, android.support.v4.graphics.a.a_2.a(20)));
		((ImageButton) rootView.findViewById(R.id.imgbtnOther)).setImageDrawable(android.support.v4.graphics.a.a_2
				.a(c, R.drawable.btn_panel, android.support.v4.graphics.a.a_2.a(20)));

		((TextView) rootView.findViewById(R.id.txtTitle)).setText(c.getText(R.string.credit_balance));

		final String preferences = android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference");

		// A missing value defaults to 0, which hides the counter.
		final int id = android.support.v4.a.a.a_2.b(c, preferences, "howmanywaitorders", 0);
		showWaitCount(id);
	}

	/**
	 * <p>
	 * Request credit balance state from server.
	 * </p>
	 */
	final void requestCreditHistory() {
		final JSONObject json = new JSONObject();
		json.put(a_2.b, a_2.X);
		json.put(a_2.br,
				android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"),
						a_2.br, c_2.D));

		((Act_Main) b).sendRequest(json, new f() {

			@Override
			public void a(final String response) {
				handleCreditResponse(response);
			}
		}, false);
	}

	@Override
	public void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered. It
		// is caught so destruction still reaches super.
		try {
			b.unregisterReceiver(creditReceiver);
		} catch (final IllegalArgumentException e) {
			/* ignored */
		}

		super.onDestroy();
	}

}
