/*
 * Shows one order's progress through five stages and lets the user move it forward. onCreateView
 * seeds orderInfo from the constructor arguments, registers statusReceiver and schedules
 * refreshTask. handleOrderResponse replaces orderInfo with each fetched order. applyOrderState
 * maps a reply's status code onto the stage radios, connector dots and action buttons, using
 * setActionsForStatus to pick the buttons. Stage changes go out through submitStatus and
 * submitAction, and handleResult applies the state in a status reply. initViews builds every view
 * into one empty frame, so it must run before any reply is applied.
 */
package com.brilelix.driver.main.listeners;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.graphics.bitmapfun.RecyclingImageView;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.view.TapTouchListener;
import android.support.v4.widget.ChoiceDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.service.ResultBroadcastReceiver;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Order detail page for detailed view of the order
 */
public class OrderDetailFragment extends BaseFragment {
	/**
	 * Read only in the 35x branch of applyOrderState, where it decides whether the done overlay is
	 * shown and ResetStatusTask is posted.
	 */
	transient boolean showDoneAnimation;

	/**
	 * Set either by the argument constructor or, after a restore, by parsing the "order" argument
	 * in onCreateView.
	 */
	private transient JSONObject orderArgs;
	/**
	 * Starts empty. onCreateView copies in only the Keys.at value from orderArgs, and each
	 * successful handleOrderResponse replaces the whole object. fetchOrder, submitStatus and
	 * submitAction all read Keys.at from here.
	 */
	transient JSONObject orderInfo = new JSONObject();
	transient String lastStatus = "", lastAction = "";
	/**
	 * Carries refreshTask and the half-second delayed tasks posted by applyOrderState,
	 * waitForService and chooseDutyGroup.
	 */
	final transient Handler uiHandler = new Handler();

	/**
	 * Registered in onCreateView only when orderArgs exists, and unregistered in onDestroy.
	 */
	private final transient ResultBroadcastReceiver statusReceiver =
			new ResultBroadcastReceiver(new BroadcastActionListener(this));
	/**
	 * Kept as one final instance because Handler.removeCallbacks matches by identity.
	 * scheduleRefresh, onPause and onDestroy can only cancel a pending run if they pass this same
	 * object.
	 */
	final transient Runnable refreshTask = new PollRunnable(this);

	/**
	 * Set by initViews to what View.inflate returns with emptyContainer as parent, which is
	 * emptyContainer itself; initViews compares against that to avoid building twice.
	 */
	transient View detailView;
	transient Button confirmButton, editTimeButton;
	transient Drawable vodIcon, paidIcon, codIcon, mapIcon, enquiryIcon;

	/**
	 * Cached once in initViews from the Keys.av preference. fetchOrder sends this cached value,
	 * while submitStatus and submitAction read the preference again on each call.
	 */
	private transient int avValue;
	private transient Button cancelOrderButton, signButton, problemButton;
	/**
	 * Created in code by initViews rather than taken from the layout, and added to rGroupStatus in
	 * the order new, accept, arrive, leave, delivered.
	 */
	private transient RadioButton statusNewRadio, statusAcceptRadio,
			statusArriveRadio, statusLeaveRadio;
	transient RadioButton statusDeliveredRadio;
	/**
	 * The four connector dots between the five stage radios. applyOrderState enables one fewer dot
	 * than the number of reached stages.
	 */
	private transient RadioButton dotRadio1, dotRadio2, dotRadio3, dotRadio4;
	private transient TextView newStatusText, acceptStatusText,
			arriveStatusText, leaveStatusText, deliveredStatusText;

	/**
	 * The frame inside frg_empty that initViews inflates the detail layout into.
	 */
	private transient FrameLayout emptyContainer;

	/**
	 * For the fragment manager, which makes the fragment again after a restore; onCreateView then
	 * reads the order back from the arguments.
	 */
	public OrderDetailFragment() {
	}

	/**
	 * The order is kept both as the live field and as JSON text under "order" in the arguments.
	 * The no-argument constructor path relies on that text to rebuild orderArgs.
	 */
	public OrderDetailFragment(JSONObject args) {
		orderArgs = args;
		final Bundle bundle = new Bundle();
		bundle.putString("order", JSONValue.toJSONString(args));
		setArguments(bundle);
	}

	/**
	 * Puts all five stage radios back to unchecked, disabled, 20sp and normal type, turns their
	 * labels white and disables the dots. applyOrderState calls it before marking the current
	 * stage, so only that call's marks remain. It needs the views from initViews.
	 */
	private final void resetStatusViews() {
		statusNewRadio.setTypeface(null, Typeface.NORMAL);
		statusAcceptRadio.setTypeface(null, Typeface.NORMAL);
		statusArriveRadio.setTypeface(null, Typeface.NORMAL);
		statusLeaveRadio.setTypeface(null, Typeface.NORMAL);
		statusDeliveredRadio.setTypeface(null, Typeface.NORMAL);
		statusNewRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		statusAcceptRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		statusArriveRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		statusLeaveRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		statusDeliveredRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		statusNewRadio.setEnabled(false);
		statusAcceptRadio.setEnabled(false);
		statusArriveRadio.setEnabled(false);
		statusLeaveRadio.setEnabled(false);
		statusDeliveredRadio.setEnabled(false);
		statusNewRadio.setChecked(false);
		statusAcceptRadio.setChecked(false);
		statusArriveRadio.setChecked(false);
		statusLeaveRadio.setChecked(false);
		statusDeliveredRadio.setChecked(false);
		newStatusText.setTextColor(context.getResources().getColor(R.color.white));
		acceptStatusText.setTextColor(context.getResources().getColor(R.color.white));
		arriveStatusText.setTextColor(context.getResources().getColor(R.color.white));
		leaveStatusText.setTextColor(context.getResources().getColor(R.color.white));
		deliveredStatusText
				.setTextColor(context.getResources().getColor(R.color.white));
		dotRadio1.setEnabled(false);
		dotRadio2.setEnabled(false);
		dotRadio3.setEnabled(false);
		dotRadio4.setEnabled(false);
	}

	/**
	 * Hides the done overlay, sign and cancel buttons, and shows edit time, problem and confirm.
	 * The switch then adjusts that set and gives confirm a new touch listener for the status.
	 * applyOrderState calls this before it checks the stage radios, so the reset in the 350 case
	 * is followed by those checks.
	 */
	private final void setActionsForStatus(int status) {
		((RelativeLayout) detailView.findViewById(R.id.layoutDone))
				.setVisibility(View.GONE);
		signButton.setVisibility(View.GONE);
		cancelOrderButton.setVisibility(View.GONE);
		editTimeButton.setVisibility(View.VISIBLE);
		problemButton.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.VISIBLE);

		// Each case except 350 replaces confirm's listener. For 350, confirm is hidden and keeps
		// whatever listener it had before.
		switch (status) {
		case 311:
			confirmButton.setOnTouchListener(new TapTouchListener(context,
					new TodayOrderListener(this)));
			break;
		case 312:
			confirmButton.setOnTouchListener(new TapTouchListener(context,
					new TodayOrderListener(this)));
			cancelOrderButton.setVisibility(View.VISIBLE);
			break;
		case 320:
			confirmButton.setOnTouchListener(new TapTouchListener(context,
					new Code330Listener(this)));
			break;
		case 330:
			signButton.setVisibility(View.VISIBLE);
			confirmButton.setOnTouchListener(new TapTouchListener(context,
					new Code340Listener(this)));
			break;
		case 340:
			signButton.setVisibility(View.VISIBLE);
			confirmButton.setOnTouchListener(new TapTouchListener(context,
					new PaymentCheckListener(this)));
			break;
		case 350:
			confirmButton.setVisibility(View.GONE);
			editTimeButton.setVisibility(View.GONE);

			// For a delivered order the sign button stays only when three things hold: the order's
			// Keys.bc value is present, it equals the stored "Chab6una" preference, and the
			// "jA6rusPA" flag is true. Otherwise the stage views are reset. onStatusClicked uses
			// the same test, inverted.
			if (!StringUtils.isEmpty(orderInfo.get(Keys.bc))
					&& Prefs.get(activity,
							Prefs.get(activity, "rUQu4uth", "SharedPreference"),
							"Chab6una", StringUtils.D)
							.equals(orderInfo.get(Keys.bc))
					&& Prefs.get(activity,
							Prefs.get(activity, "rUQu4uth", "SharedPreference"),
							"jA6rusPA", false)) {
				signButton.setVisibility(View.VISIBLE);
			} else {
				resetStatusViews();
			}
			break;
		// Reached for any code without its own case. For example applyOrderState passes 321 for a
		// "3.1" match: problem is hidden, cancel is shown and confirm gets StatusPrefixListener.
		default:
			problemButton.setVisibility(View.GONE);
			cancelOrderButton.setVisibility(View.VISIBLE);
			confirmButton.setOnTouchListener(new TapTouchListener(activity, new StatusPrefixListener(
					this)));
			break;
		}
	}

	/**
	 * Does nothing when statusArray is empty, so the labels keep their earlier text. Otherwise
	 * every label is reset to its plain name, and each history entry with a matching code adds its
	 * time and a click listener to one label.
	 */
	final void bindOrderStatus(final JSONObject order) {
		if (!StringUtils.isEmpty(order.get("statusArray"))) {
			JSONArray statuses = (JSONArray) JSONValue.parse(StringUtils
					.toText(order.get("statusArray")));
			newStatusText.setText(context.getText(R.string.order_new));
			acceptStatusText.setText(context.getText(R.string.order_accept));
			arriveStatusText.setText(context.getText(R.string.order_arrive));
			leaveStatusText.setText(context.getText(R.string.order_leave));
			deliveredStatusText.setText(context.getText(R.string.order_delivered));

			// Entries are handled in array order, so a later entry for the same label wins. With
			// both a 311 and a 312 entry, the first label shows the 312 time and listener.
			for (int i = 0, length = statuses.size(); i < length; i++) {
				final JSONObject status = (JSONObject) statuses.get(i);
				// A ParseException from Dates.convert skips only that entry. Integer.parseInt is
				// outside the catch, so a code that is not numeric throws NumberFormatException
				// out of this method.
				try {
					switch (Integer.parseInt(StringUtils.toText(status
							.get(Keys.aE)))) {
					// 311 and 312 share the first label and 320 and 324 share the second. Other
					// codes, such as 321, change no label.
					case 311:
					case 312:
						newStatusText.setText(context.getText(R.string.order_new)
								+ "\n"
								+ Dates.convert(Dates.DATE_TIME,
										Dates.SHORT_TIME, StringUtils
										.toText(status.get(Keys.x))));
						newStatusText
								.setOnClickListener(new NavigateOneListener(
										this, order, status));
						break;
					case 320:
					case 324:
						acceptStatusText.setText(context.getText(R.string.order_accept)
								+ "\n"
								+ Dates
										.convert(Dates.DATE_TIME,
												Dates.SHORT_TIME, StringUtils
												.toText(status.get(Keys.x))));
						acceptStatusText
								.setOnClickListener(new NavigateTwoListener(
										this, order, status));
						break;
					case 330:
						arriveStatusText.setText(context.getText(R.string.order_arrive)
								+ "\n"
								+ Dates
										.convert(Dates.DATE_TIME,
												Dates.SHORT_TIME, StringUtils
												.toText(status.get(Keys.x))));
						arriveStatusText
								.setOnClickListener(new NavigateThreeListener(
										this, order, status));
						break;
					case 340:
						leaveStatusText.setText(context.getText(R.string.order_leave)
								+ "\n"
								+ Dates
										.convert(Dates.DATE_TIME,
												Dates.SHORT_TIME, StringUtils
												.toText(status.get(Keys.x))));
						leaveStatusText
								.setOnClickListener(new NavigateFourListener(
										this, order, status));
						break;
					case 350:
						deliveredStatusText
								.setText(context.getText(R.string.order_delivered)
										+ "\n"
										+ Dates.convert(Dates.DATE_TIME,
												Dates.SHORT_TIME,
												StringUtils.toText(status.get(Keys.x))));
						deliveredStatusText
								.setOnClickListener(new NavigateFiveListener(
										this, order, status));
						break;
					default:
						break;
					}
				} catch (ParseException e) {
					// the status time could not be parsed
				}
			}
		}
	}

	/**
	 * Only the accept, arrive, leave and delivered radios are tested. A click on the new radio, or
	 * any other view, does nothing.
	 */
	final void onStatusClicked(final View view) {
		if (view.equals(statusAcceptRadio)) { // rolling back is not allowed in the app
			((Act_Main) activity)
					.showMessage(context.getString(R.string.alert_not_allow_to_roll_back));
		} else if (view.equals(statusArriveRadio)) {
			// Arrive sends "320", leave sends "330" and delivered sends "340", each through
			// submitStatus.
			submitStatus("320");
		} else if (view.equals(statusLeaveRadio)) {
			submitStatus("330");
		} else if (view.equals(statusDeliveredRadio)) {
			// Runs the same three-part check as the 350 case of setActionsForStatus, inverted. If
			// any part fails, the roll-back alert is shown and nothing is sent.
			if (StringUtils.isEmpty(orderInfo.get(Keys.bc))
					|| !Prefs.get(activity,
							Prefs.get(activity, "rUQu4uth", "SharedPreference"),
							"Chab6una", StringUtils.D).equals(
							orderInfo.get(Keys.bc))
					|| !Prefs.get(activity,
							Prefs.get(activity, "rUQu4uth", "SharedPreference"),
							"jA6rusPA", false)) {
				((Act_Main) activity)
						.showMessage(context.getString(R.string.alert_not_allow_to_roll_back));
				return;
			} else {
				submitStatus("340");
			}
		}
	}

	/**
	 * Sizes one of the four connector dots between the five stage circles. Its width is a quarter
	 * of the stored "dat5xemE" width (1080 if unset) less two DisplayUtils.dpToPx(6) margins. With the default
	 * that is 270 minus twice DisplayUtils.dpToPx(6). Its height is a quarter of the default action bar height.
	 */
	private final void styleLineRadio(RadioButton input) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				Prefs.get(activity, "dat5xemE", 1080) / 4
						- DisplayUtils.dpToPx(6) * 2,
				context.getResources().getDimensionPixelOffset(
						R.dimen.abc_action_bar_default_height) / 4);

		input.setLayoutParams(params);
		// An empty StateListDrawable removes the radio's default button graphic, so only the
		// background selector is drawn.
		input.setButtonDrawable(new StateListDrawable());
		input.setBackgroundResource(R.drawable.selector_corner_p_main);
	}

	/**
	 * The reply goes to StatusListener. Keys.at is copied from orderInfo, so onCreateView or a
	 * fetched order must have set it first.
	 */
	final void submitStatus(String status) {
		JSONObject params = new JSONObject();

		params.put(Keys.b, Keys.O);

		// The inner Prefs.get supplies the first argument for the outer lookup and falls back to
		// "SharedPreference". When the outer value is unset, StringUtils.D is sent.
		params.put(Keys.br, Prefs.get(activity,
				Prefs.get(activity, "rUQu4uth", "SharedPreference"),
				Keys.br, StringUtils.D));
		params.put(Keys.av, Prefs.get(activity,
				Keys.av, 0));
		params.put(Keys.aE, status);
		params.put(Keys.at, orderInfo.get(Keys.at));

		((Act_Main) activity).sendRequest(params, new StatusListener(this));
	}

	/**
	 * Posts ReloadRunnable through runOnUiThread with the flag, so a caller off the UI thread can
	 * use it.
	 */
	private final void setRefreshing(final boolean state) {
		activity.runOnUiThread(new ReloadRunnable(
				this, state));
	}

	/**
	 * Builds the view tree once for each frame onCreateView makes; later calls do nothing while
	 * detailView is that frame (View.inflate returns it). Every view field used by
	 * resetStatusViews, applyOrderState and setActionsForStatus is assigned here, so this must run
	 * before any response is applied.
	 */
	private final void initViews() {
		if (detailView != emptyContainer) {
			detailView = View.inflate(activity, R.layout.frg_order_detail,
					emptyContainer);

			// Read once per build. A later change to the Keys.av preference reaches submitStatus
			// and submitAction but not fetchOrder.
			avValue = Prefs.get(activity, Keys.av, 0);

			// Small icons are 20dp and the amount and sign icons are 32dp, both converted to
			// pixels by DisplayUtils.dpToPx.
			final int iconSize = DisplayUtils.dpToPx(20),
					iconBigSize = DisplayUtils.dpToPx(32);

			paidIcon = DisplayUtils.scaledDrawable(context,
					R.drawable.icon_amt_paid, iconBigSize);
			vodIcon = DisplayUtils.scaledDrawable(context,
					R.drawable.icon_amt_vod, iconBigSize);
			codIcon = DisplayUtils.scaledDrawable(context,
					R.drawable.icon_amt_cod, iconBigSize);
			enquiryIcon = DisplayUtils
					.scaledDrawable(context, R.drawable.icon_enquiry, iconSize);
			mapIcon = DisplayUtils.scaledDrawable(context, R.drawable.icon_map,
					iconSize);

			(((Button) detailView.findViewById(R.id.btnCancel))).setOnTouchListener(new TapTouchListener(context,	new OpenMenuListener(this)));

			((Button) detailView.findViewById(R.id.btnCancel)).setText(context
					.getString(R.string.dialog_back));
			// Only the text is set here. setActionsForStatus attaches confirm's touch listener
			// once a status is known.
			confirmButton = (Button) detailView.findViewById(R.id.btnConfirm);
			confirmButton.setText(context.getString(R.string.dialog_next));

			((RecyclingImageView) detailView.findViewById(R.id.imgDone))
					.setImageDrawable(DisplayUtils.scaledDrawable(context,
							R.drawable.icon_step5,
							Prefs.get(context, "dat5xemE", 1080)));

			problemButton = (Button) detailView
					.findViewById(R.id.btnOrderProblem);
			problemButton.setOnTouchListener(new TapTouchListener(activity, new ReportProblemListener(
					this)));

			problemButton.setCompoundDrawablesWithIntrinsicBounds(DisplayUtils
					.scaledDrawable(context, R.drawable.icon_menu_report_new_problem, iconSize),
					null, null, null);

			cancelOrderButton = (Button) detailView
					.findViewById(R.id.btnOrderCancel);
			cancelOrderButton.setOnTouchListener(new TapTouchListener(activity, new SaveClickListener(
					this)));

			cancelOrderButton.setCompoundDrawablesWithIntrinsicBounds(DisplayUtils
					.scaledDrawable(context, R.drawable.btn_all_clear, iconSize), null, null,
					null);

			signButton = (Button) detailView.findViewById(R.id.btnSign);
			signButton.setCompoundDrawablesWithIntrinsicBounds(DisplayUtils
					.scaledDrawable(context, R.drawable.icon_sign, iconBigSize), null, null, null);
			signButton.setOnTouchListener(new TapTouchListener(context, new SignatureClickListener(
					this)));

			editTimeButton = (Button) detailView.findViewById(R.id.btnEditTime);
			editTimeButton.setOnTouchListener(new TapTouchListener(context, new OpenDetailListener(
					this)));

			final LinearLayout layoutStatus = (LinearLayout) detailView
					.findViewById(R.id.rGroupStatus);
			final LinearLayout layoutDotLine = (LinearLayout) detailView
					.findViewById(R.id.rGroupStatusLine);

			// The five labels come from the layout, and bindOrderStatus and resetStatusViews write
			// to them.
			newStatusText = (TextView) detailView.findViewById(R.id.txtStatus1);
			acceptStatusText = (TextView) detailView
					.findViewById(R.id.txtStatus2);
			arriveStatusText = (TextView) detailView
					.findViewById(R.id.txtStatus3);
			leaveStatusText = (TextView) detailView
					.findViewById(R.id.txtStatus4);
			deliveredStatusText = (TextView) detailView
					.findViewById(R.id.txtStatus5);

			// Adding to layoutStatus sets the on-screen order of the stage radios. Each one is
			// sized by styleStatusRadio from the stored width.
			statusNewRadio = new RadioButton(activity);

			statusNewRadio.setText(StringUtils.av);
			styleStatusRadio(statusNewRadio);
			layoutStatus.addView(statusNewRadio);

			statusAcceptRadio = new RadioButton(activity);
			statusAcceptRadio.setText(StringUtils.N);
			styleStatusRadio(statusAcceptRadio);
			layoutStatus.addView(statusAcceptRadio);

			statusArriveRadio = new RadioButton(activity);
			statusArriveRadio.setText(StringUtils.ah);
			styleStatusRadio(statusArriveRadio);
			layoutStatus.addView(statusArriveRadio);

			statusLeaveRadio = new RadioButton(activity);
			statusLeaveRadio.setText(StringUtils.ai);
			styleStatusRadio(statusLeaveRadio);
			layoutStatus.addView(statusLeaveRadio);

			statusDeliveredRadio = new RadioButton(activity);
			statusDeliveredRadio.setText(StringUtils.O);
			styleStatusRadio(statusDeliveredRadio);
			layoutStatus.addView(statusDeliveredRadio);

			// Four dots join the five circles. Each one is a quarter of the stored width wide, as
			// styleLineRadio computes.
			dotRadio1 = new RadioButton(activity);
			styleLineRadio(dotRadio1);
			layoutDotLine.addView(dotRadio1);

			dotRadio2 = new RadioButton(activity);
			styleLineRadio(dotRadio2);
			layoutDotLine.addView(dotRadio2);

			dotRadio3 = new RadioButton(activity);
			styleLineRadio(dotRadio3);
			layoutDotLine.addView(dotRadio3);

			dotRadio4 = new RadioButton(activity);
			styleLineRadio(dotRadio4);
			layoutDotLine.addView(dotRadio4);

			// Runs last because it reads header views from detailView and posts the badge count.
			setupHeader();
		}
	}

	/**
	 * Posts BadgeCountUpdater through runOnUiThread with the given count.
	 */
	private void updateBadge(final int count) {
		activity.runOnUiThread(new BadgeCountUpdater(this, count));
	}

	/**
	 * Reads Keys.aE as the status code, with StringUtils.D when it is missing. String.matches
	 * tests the whole string, so each "." stands for exactly one character. A string of any other
	 * length, such as "3210", matches no branch.
	 */
	final void applyOrderState(final JSONObject output) {
		final String status = StringUtils.toText(output.get(Keys.aE),
				StringUtils.D);

		// Every branch then only adds marks on top of this clean state, so no mark from a previous
		// status carries over.
		resetStatusViews();

		// Shown here because the 350 case of setActionsForStatus and the 35x branch hide it. A
		// code that matches no branch leaves it visible and does not call setActionsForStatus.
		confirmButton.setVisibility(View.VISIBLE);

		// The exact "311" and "312" tests must stay before "3.1", which would also match them.
		// "3.1" is tested before "33.", so "331" falls to the default actions with no stage
		// checked.
		if (status.matches("311")) {
			setActionsForStatus(311);
			statusNewRadio.setChecked(true);

			statusNewRadio.setEnabled(true);
			statusNewRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			statusNewRadio.setTypeface(null, Typeface.BOLD);
		} else if (status.matches("312")) {
			setActionsForStatus(312);
			statusNewRadio.setChecked(true);

			statusNewRadio.setEnabled(true);
			statusNewRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			statusNewRadio.setTypeface(null, Typeface.BOLD);
		} else if (status.matches("3.1")) {
			setActionsForStatus(321);

		} else if (status.matches("32.")) {
			setActionsForStatus(320);
			statusNewRadio.setChecked(true);
			statusAcceptRadio.setChecked(true);

			statusAcceptRadio.setEnabled(true);
			statusAcceptRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			statusAcceptRadio.setTypeface(null, Typeface.BOLD);

			dotRadio1.setEnabled(true);
			newStatusText.setTextColor(context.getResources().getColor(R.color.main));
			acceptStatusText
					.setTextColor(context.getResources().getColor(R.color.main));
		} else if (status.matches("33.")) {
			setActionsForStatus(330);
			statusNewRadio.setChecked(true);
			statusAcceptRadio.setChecked(true);
			statusArriveRadio.setChecked(true);

			statusArriveRadio.setEnabled(true);
			statusArriveRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			statusArriveRadio.setTypeface(null, Typeface.BOLD);

			dotRadio1.setEnabled(true);
			dotRadio2.setEnabled(true);

			newStatusText.setTextColor(context.getResources().getColor(R.color.main));
			acceptStatusText
					.setTextColor(context.getResources().getColor(R.color.main));
			arriveStatusText
					.setTextColor(context.getResources().getColor(R.color.main));
		} else if (status.matches("34.")) {
			setActionsForStatus(340);
			statusNewRadio.setChecked(true);
			statusAcceptRadio.setChecked(true);
			statusArriveRadio.setChecked(true);
			statusLeaveRadio.setChecked(true);

			statusLeaveRadio.setEnabled(true);
			statusLeaveRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			statusLeaveRadio.setTypeface(null, Typeface.BOLD);

			dotRadio1.setEnabled(true);
			dotRadio2.setEnabled(true);
			dotRadio3.setEnabled(true);

			newStatusText.setTextColor(context.getResources().getColor(R.color.main));
			acceptStatusText
					.setTextColor(context.getResources().getColor(R.color.main));
			arriveStatusText
					.setTextColor(context.getResources().getColor(R.color.main));
			leaveStatusText
					.setTextColor(context.getResources().getColor(R.color.main));
		} else if (status.matches("35.")) {
			setActionsForStatus(350);
			statusNewRadio.setChecked(true);
			statusAcceptRadio.setChecked(true);
			statusArriveRadio.setChecked(true);
			statusLeaveRadio.setChecked(true);
			statusDeliveredRadio.setChecked(true);

			statusDeliveredRadio.setEnabled(true);
			statusDeliveredRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			statusDeliveredRadio.setTypeface(null, Typeface.BOLD);

			// Hidden again after setActionsForStatus because a delivered order has no next step on
			// confirm.
			confirmButton.setVisibility(View.GONE);

			dotRadio1.setEnabled(true);
			dotRadio2.setEnabled(true);
			dotRadio3.setEnabled(true);
			dotRadio4.setEnabled(true);

			newStatusText.setTextColor(context.getResources().getColor(R.color.main));
			acceptStatusText
					.setTextColor(context.getResources().getColor(R.color.main));
			arriveStatusText
					.setTextColor(context.getResources().getColor(R.color.main));
			leaveStatusText
					.setTextColor(context.getResources().getColor(R.color.main));
			deliveredStatusText.setTextColor(context.getResources().getColor(
					R.color.main));

			// The overlay is shown here after setActionsForStatus hid it, and ResetStatusTask runs
			// half a second later on uiHandler.
			if (showDoneAnimation) {
				((RelativeLayout) detailView.findViewById(R.id.layoutDone))
						.setVisibility(View.VISIBLE);
				uiHandler.postDelayed(new ResetStatusTask(
						this), 500);
			}
		} else if (status.matches("39.")) {
			((Act_Main) activity).showPage(7);
		}
	}

	/**
	 * Each circle is square: the stored width divided by five, less a dpToPx(6) margin on each
	 * side. With the 1080 default that is 216 minus twice the margin, so five circles plus their
	 * margins fill exactly 1080 pixels.
	 */
	private final void styleStatusRadio(RadioButton input) {
		LinearLayout.LayoutParams params;

		int margin,iconSize,textSize;
		margin = DisplayUtils.dpToPx(6);
		iconSize = Prefs.get(activity, "dat5xemE", 1080) / 5 - margin * 2;
		textSize = DisplayUtils.dpToPx(10);

		params = new LinearLayout.LayoutParams(iconSize, iconSize);
		params.setMargins(margin, 0, margin, 0);

		input.setLayoutParams(params);
		// 20sp matches the resting size that resetStatusViews restores. applyOrderState raises
		// only the current stage to 24sp.
		input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		input.setPadding(textSize, textSize, textSize, textSize);
		input.setButtonDrawable(new StateListDrawable());
		input.setGravity(Gravity.CENTER);
		input.setBackgroundResource(R.drawable.selector_oval_p_main);

		// Every stage radio gets its own LongPressListener bound to this fragment.
		input.setOnLongClickListener(new LongPressListener(
				this));
	}

	/**
	 * Applies the reply to a status submission. Only a result whose Keys.at field equals StringUtils.av
	 * counts as success. "-3" and "-4" each show an alert plus a numbered message, and anything
	 * else shows page 7. Every failure path still reaches setRefreshing with false.
	 */
	final void handleResult(String data) {
		// Declared final and assigned exactly once on each path, so the compiler rejects any new
		// branch that leaves it unset.
		final boolean success;

		((Act_Main) activity).hideProgress();

		// The progress indicator is hidden before the check, so it is cleared even when the reply
		// is rejected.
		if (((Act_Main) activity).checkResponse(data)) {
			JSONObject response = (JSONObject) JSONValue.parse(data);

			// The result field must begin with StringUtils.i_3. Any other prefix is treated as
			// failure without parsing it.
			if (StringUtils.toText(response.get("result"))
				.indexOf(StringUtils.i_3) == 0){

				JSONObject result = (JSONObject) JSONValue.parse(StringUtils.toText(response
					.get("result")));

				if (StringUtils.av.equals(StringUtils
					.toText(result.get(Keys.at)))) {

					applyOrderState(result);
					success = true;
				} else if ("-3".equals(StringUtils.toText(result
						.get(Keys.at)))) {
					((Act_Main) activity).showMessage(context
						.getString(R.string.alert_not_allow_to_change_after_offduty));
					((Act_Main) activity).showPage(1);
					success = false;
				} else if ("-4".equals(StringUtils.toText(result
						.get(Keys.at)))) {
					((Act_Main) activity).showMessage(context
						.getString(R.string.alert_order_not_credit));
					((Act_Main) activity).showPage(10);
					success = false;
				} else {
				((Act_Main) activity).showPage(7);
				success = false;
				}

			} else {
				success = false;
			}
		} else {
			success = false;
		}
		// Runs on every path, with true only after applyOrderState has run.
		setRefreshing(success);
	}

	@SuppressLint("NewApi")
	private final void finishRefresh(final boolean success) {
		// Only success posts OrderDetailsUpdater to the UI thread; false does nothing.
		if (success == true) {
			activity.runOnUiThread(new OrderDetailsUpdater(this));
		}
	}

	/**
	 * Binds the header's title, home and other buttons, scales the two header icons to 20dp, and
	 * shows the stored "howmanywaitorders" count (0 if unset) as the badge.
	 */
	private final void setupHeader() {
		((TextView) detailView.findViewById(R.id.txtTitle)).setOnTouchListener(
			new TapTouchListener(context, new ResetListener(this)));

		((ImageButton) detailView.findViewById(R.id.imgbtnHome)).setOnTouchListener(
			new TapTouchListener(context, new OpenMenuListener(this)));

		((ImageButton) detailView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new TapTouchListener(context,
						new SelectTabListener(this)));

		((ImageButton) detailView.findViewById(R.id.imgbtnHome))
				.setImageDrawable(DisplayUtils.scaledDrawable(context,
						R.drawable.icon_drawer,
						DisplayUtils.dpToPx(20)));
		((ImageButton) detailView.findViewById(R.id.imgbtnOther))
				.setImageDrawable(DisplayUtils.scaledDrawable(context,
						R.drawable.btn_panel,
						DisplayUtils.dpToPx(20)));


		((TextView) detailView.findViewById(R.id.txtTitle))
				.setText(context.getText(R.string.order_details));

		updateBadge(Prefs.get(context,
				Prefs.get(activity, "rUQu4uth", "SharedPreference"),
				"howmanywaitorders", 0));
	}

	/**
	 * Applies a fetched order. The raw reply is cached under Keys.ag, then orderInfo is replaced
	 * wholesale. The order id sent by the next fetchOrder or submitStatus therefore comes from
	 * this reply, not from the constructor arguments.
	 */
	final void handleOrderResponse(String input) {
		boolean success;
		((Act_Main) activity).hideProgress();

		if (((Act_Main) activity).checkResponse(input)) {
			final JSONObject response = (JSONObject) JSONValue.parse(input);

			if (StringUtils.toText(response.get("result")).indexOf(
					StringUtils.i_3) == 0) {
				((Act_Main) activity).sessionStore.save(Keys.ag, input);
				// The result is parsed from its own string, not taken from the outer object, so
				// the cached reply and orderInfo hold different levels of the same reply.
				orderInfo = (JSONObject) JSONValue.parse(StringUtils
						.toText(response.get("result")));
				success = true;
			} else {
				success = false;
			}
		} else {
			success = false;
		}
		// Only success posts OrderDetailsUpdater. On failure orderInfo keeps its previous value and
		// the screen is left as it was.
		finishRefresh(success);
	}

	/**
	 * Removing before posting leaves at most one refreshTask queued from this path. If
	 * onCreateView and onResume both call it before the first run, only one run happens.
	 */
	final void scheduleRefresh() {
		uiHandler.removeCallbacks(refreshTask);
		uiHandler.post(refreshTask);
	}

	/**
	 * If the activity already holds group driver names, ChooseItemTask runs on the UI thread.
	 * Otherwise the names are requested for the given group, and SelectItemTask is posted 500 ms
	 * later with the same name.
	 */
	final void waitForService(final String name) {
		if (((Act_Main) activity).groupDriverNames != null
				&& !((Act_Main) activity).groupDriverNames.isEmpty()) {
			activity.runOnUiThread(new ChooseItemTask(this));
		} else {
			((Act_Main) activity).requestDriversInGroup(name);
			uiHandler.postDelayed(new SelectItemTask(
					this, name), 500);
		}
	}

	/**
	 * Uses Keys.ag as the request type, the same key handleOrderResponse caches the reply under.
	 * Keys.at comes from orderInfo, which holds the constructor's value until the first reply
	 * replaces it.
	 */
	final void fetchOrder() {
		JSONObject params = new JSONObject();

		params.put(Keys.b, Keys.ag);
		params.put(Keys.br, Prefs.get(activity,
				Prefs.get(activity, "rUQu4uth", "SharedPreference"),
				Keys.br, StringUtils.D));
		params.put(Keys.av, avValue);
		params.put(Keys.at, orderInfo.get(Keys.at));

		((Act_Main) activity).sendRequest(params, new MessageListener(this), false);
	}

	/**
	 * The status sent is the first two characters of the current status followed by StringUtils.av; for
	 * example, a current status "34x" sends "34" plus StringUtils.av. The current status needs at least
	 * two characters, or substring throws.
	 */
	final void submitAction(final String action) {
		JSONObject params = new JSONObject();

		params.put(Keys.b, Keys.aZ);
		params.put(Keys.br, Prefs.get(activity,
				Prefs.get(activity, "rUQu4uth", "SharedPreference"),
				Keys.br, StringUtils.D));
		params.put(Keys.av, Prefs.get(activity,
				Keys.av, 0));
		// The action text is joined between StringUtils.A and StringUtils.B before it is sent.
		params.put(Keys.aJ, StringUtils.join(StringUtils.A,
				action, StringUtils.B));

		params.put(Keys.at, orderInfo.get(Keys.at));
		params.put(
				Keys.aE,
				StringUtils.join(new String[] {
						StringUtils.toText(orderInfo.get(Keys.aE)).substring(
								0, 2), StringUtils.av }));

		((Act_Main) activity).sendRequest(params, new StatusCallback(
				this));
	}

	/**
	 * When dutyGroupIds is null or empty, requestStatus is called and RefreshTask is posted 500 ms
	 * later. Otherwise a choice dialog lists the duty times, unless the activity is finishing.
	 */
	final void chooseDutyGroup() {
		if ( ((Act_Main) activity).dutyGroupIds == null
				|| ((Act_Main) activity).dutyGroupIds.isEmpty() ) {
			((Act_Main) activity).requestStatus();
			uiHandler.postDelayed(new RefreshTask(
					this), 500);
		} else {
			if (!activity.isFinishing()) {
				ArrayList<String> travel = new ArrayList<String>(), groupName = new ArrayList<String>();

				// The count comes from dutyGroupIds while values are read from dutyTimes and
				// dutyGroupNames. Both lists need at least that many entries, or get throws
				// IndexOutOfBoundsException.
				for (int i = 0, length = ((Act_Main) activity).dutyGroupIds
						.size(); i < length; i++) {
					travel.add((String) ((Act_Main) activity).dutyTimes.get(i));
					groupName.add((String) ((Act_Main) activity).dutyGroupNames.get(i));
				}

				if (!travel.isEmpty()) {
					((Act_Main) activity)
							.showMessage(context.getString(R.string.duty_select_group));
					// groupName is handed to StringChoiceListener in the same order as the
					// choices, so a picked index points at the matching group name.
					new ChoiceDialog(activity, travel.toArray(new String[travel.size()]),
							null, new StringChoiceListener(this,
									groupName));
				} else {
					waitForService("");
				}
			}
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// frg_empty is the returned view. Its layoutEmpty frame becomes emptyContainer, the parent
		// that initViews inflates the detail layout into.
		final View content = inflater.inflate(R.layout.frg_empty, container,
				false);
		emptyContainer = (FrameLayout) content.findViewById(R.id.layoutEmpty);
		// After a restore the no-argument constructor leaves orderArgs null, so it is parsed back
		// from the "order" text saved by the other constructor.
		if (orderArgs == null && getArguments() != null) orderArgs = (JSONObject) JSONValue.parse(getArguments().getString("order"));
		// Without an order nothing is built, registered or fetched here, and only the empty frame
		// is returned.
		if (orderArgs != null) {
			initViews();
			// Seeds orderInfo with the order's Keys.at value so that the first refresh has
			// something to send.
			orderInfo.put(Keys.at, orderArgs.get(Keys.at));
			// The receiver listens for one action, Keys.d followed by ".STATUS".
			final IntentFilter filter = new IntentFilter();
			filter.addAction(StringUtils.join(new String[] { Keys.d, ".STATUS" }));
			activity.registerReceiver(statusReceiver, filter);
			((Act_Main) activity).showProgress();
			// The progress indicator stays up until hideProgress is called by handleOrderResponse
			// or handleResult.
			scheduleRefresh();
		}
		return content;
	}

	@Override
	public void onDestroy() {
		// Drops a queued refresh before the receiver goes away.
		uiHandler.removeCallbacks(refreshTask);
		try {
			activity.unregisterReceiver(statusReceiver);
		} catch (IllegalArgumentException e) {
			// statusReceiver was not registered
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// A pending refresh is cancelled while paused, and onResume posts a fresh one.
		uiHandler.removeCallbacks(refreshTask);
		super.onPause();
	}

	@Override
	public void onResume() {
		// Runs on every resume, including the first one after onCreateView has already posted a
		// refresh. The remove in scheduleRefresh keeps that to one queued run.
		scheduleRefresh();
		super.onResume();
	}
}
