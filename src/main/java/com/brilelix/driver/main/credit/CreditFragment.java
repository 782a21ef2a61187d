/*
 * Drives the credit payment page. onCreateView builds the step circles, amount options and
 * toolbar, then updateLayoutForMode chooses mode 0 (shows holding options) or mode 3 (bank-in
 * amount taken from the data). Checking an option box sets amount, and loadPaymentWebView later
 * POSTs amount, mode and codes as a form to a payment page in a WebView. Listener classes share
 * state through package-visible fields such as paymentMode, amount, view and optionBox1 to
 * optionBox3, and clearSelection resets that state on back. Every view method needs onCreateView
 * to have built the views first.
 */
package com.brilelix.driver.main.credit;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
import android.support.v4.d.StringUtils;
import android.support.v4.f.a.FormEncoder;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.view.TapTouchListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brilelix.driver.R;
import com.brilelix.driver.service.ResultBroadcastReceiver;

import org.json.simple.JSONObject;

import java.text.DecimalFormat;

import org.apache.http.util.EncodingUtils;

@SuppressLint("SetJavaScriptEnabled")
public class CreditFragment extends BaseFragment {

	/**
	 * Created in the constructor and registered in onCreateView, so it exists even without data;
	 * its callback only records lastAction.
	 */
	private final transient ResultBroadcastReceiver receiver;
	/**
	 * Null when the system recreates the fragment; every method that reads it runs only after the
	 * null check in onCreateView.
	 */
	private final transient JSONObject dataMap;
	private transient FrameLayout layoutWeb, emptyLayout;
	transient View view;
	private transient LinearLayout holdingLayout;
	private transient LinearLayout currentLayout;
	private transient TextView edtxtAmount, txtStatus1, txtStatus2, txtStatus3;
	private transient RadioButton rbtnStatus1, rbtnStatus2, rbtnStatus3, rbtnLine1, rbtnLine2;
	private transient WebView webView;
	private transient Button noRecordButton;
	transient CheckBox optionBox1, optionBox2, optionBox3;
	/**
	 * 0 when the data's Keys.b equals Keys.j, otherwise 3; it picks the back target and the remark
	 * and pType fields of the posted form.
	 */
	transient int paymentMode;
	transient String lastAction = "";
	/**
	 * The value posted as amount; option listeners and mode 3 set it already multiplied by 1.05,
	 * and clearSelection sets it to 0.
	 */
	transient double amount;
	/**
	 * Filled from the data only in mode 3 and sent inside the remark JSON.
	 */
	private transient String transactionCode = "", referenceCode = "";
	/**
	 * Sent as a field of the mode-3 remark JSON; clearSelection empties it.
	 */
	private transient String paymentRemark = StringUtils.D;

	/**
	 * For the system, which rebuilds the fragment this way when the activity is recreated: with no
	 * data the page stays empty (see onCreateView).
	 */
	public CreditFragment() {
		this(null);
	}

	public CreditFragment(JSONObject dataMap) {
		receiver = new ResultBroadcastReceiver(new ServiceResultCallback(this));
		this.dataMap = dataMap;
	}

	/**
	 * Returns all three step circles and both connecting lines to the inactive look: unchecked,
	 * disabled, normal 20 sp text and white step labels.
	 */
	private void resetRadioButtons() {
		rbtnStatus1.setTypeface(null, 0);
		rbtnStatus2.setTypeface(null, 0);
		rbtnStatus3.setTypeface(null, 0);
		rbtnStatus1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
		rbtnStatus2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
		rbtnStatus3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
		rbtnStatus1.setEnabled(false);
		rbtnStatus2.setEnabled(false);
		rbtnStatus3.setEnabled(false);
		rbtnStatus1.setChecked(false);
		rbtnStatus2.setChecked(false);
		rbtnStatus3.setChecked(false);
		txtStatus1.setTextColor(context.getResources().getColor(R.color.white));
		txtStatus2.setTextColor(context.getResources().getColor(R.color.white));
		txtStatus3.setTextColor(context.getResources().getColor(R.color.white));
		rbtnLine1.setEnabled(false);
		rbtnLine2.setEnabled(false);
	}

	/**
	 * Stores the amount and shows it after the StringUtils.z prefix with two decimals, so 2100
	 * shows as the prefix followed by 2100.00.
	 */
	final void updateAmountText(double amount) {
		this.amount = amount;
		DecimalFormat df = new DecimalFormat ("0.00");
		edtxtAmount.setText(StringUtils.join(new String[] { StringUtils.z, df.format(this.amount)}));
	}

	private void updateCount(int count) {
		// Posts a runnable so that the view changes run on the UI thread; the runnable uses view,
		// so buildViews must have set it first.
		activity.runOnUiThread(new UpdateCountRunnable(this, count));
	}

	private void styleLineButton(RadioButton button) {
		// Height is a quarter of the action bar height, and width is a third of the stored width
		// minus 12 dp; with 1080 that is 360 px minus 12 dp in pixels.
		int height = context.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_default_height) / 4;
		button.setLayoutParams(new LinearLayout.LayoutParams((Prefs.get(activity, "dat5xemE", 1080) / 3) - (DisplayUtils.dpToPx(6) * 2), height));
		button.setButtonDrawable(new StateListDrawable());
		button.setBackgroundResource(R.drawable.selector_corner_p_main);
	}

	@SuppressWarnings("deprecation")
	private void buildViews() {

		// With a root given, inflate returns that root, so view is emptyLayout holding the credit
		// content, and later findViewById calls search inside it.
		view = View.inflate(activity, R.layout.frg_credit_card, emptyLayout);
		/* Amount text */
		edtxtAmount = (TextView) view.findViewById(R.id.edtxtCreditCurrent);
		/* Initialize web view layout */
		layoutWeb = (FrameLayout) view.findViewById(R.id.layoutWeb);
		/* Initialize the amount layout */
		holdingLayout = (LinearLayout) view.findViewById(R.id.layoutHolding);
		currentLayout = (LinearLayout) view.findViewById(R.id.layoutCurrent);
		noRecordButton = (Button) view.findViewById(R.id.btnNoRecord);
		// The no-record button also serves as a message line; updateLayoutForMode and
		// loadPaymentWebView set its text.
		noRecordButton.setCompoundDrawablesWithIntrinsicBounds(null, DisplayUtils.scaledDrawable(context, R.drawable.transaction, DisplayUtils.dpToPx(64)), null, null);
		noRecordButton.setVisibility(View.VISIBLE);
		/* Initialize the 3 check boxes */
		optionBox1 = (CheckBox) view.findViewById(R.id.btn01);
		// Each box's listener unchecks the other two, so at most one option stays checked.
		optionBox1.setOnCheckedChangeListener(new Option1CheckListener(this));

		optionBox2 = (CheckBox) view.findViewById(R.id.btn02);
		optionBox2.setOnCheckedChangeListener(new Option2CheckListener(this));

		optionBox3 = (CheckBox) view.findViewById(R.id.btn03);
		optionBox3.setOnCheckedChangeListener(new Option3CheckListener(this));

		Button btn_back = (Button) view.findViewById(R.id.btnCancel);
		btn_back.setText(context.getString(R.string.dialog_back));

		Button btn_next = (Button) view.findViewById(R.id.btnConfirm);
		btn_next.setText(context.getString(R.string.dialog_next));
		/* Layout for the three status buttons */
		LinearLayout layoutRButtons = (LinearLayout) view.findViewById(R.id.rGroupStatus);
		/* Layout for the line buttons, which have no text */
		LinearLayout layoutRLines = (LinearLayout) view.findViewById(R.id.rGroupStatusLine);
		/* Text for first step, second step and third step */
		txtStatus1 = (TextView) view.findViewById(R.id.txtStatus1);
		txtStatus2 = (TextView) view.findViewById(R.id.txtStatus2);
		txtStatus3 = (TextView) view.findViewById(R.id.txtStatus3);

		// The step circles are made in code so that their size can follow the stored width.
		rbtnStatus1 = new RadioButton(activity);
		rbtnStatus1.setText(StringUtils.av);
		styleRadioButton(rbtnStatus1);
		layoutRButtons.addView(rbtnStatus1);

		rbtnStatus2 = new RadioButton(activity);
		rbtnStatus2.setText(StringUtils.N);
		styleRadioButton(rbtnStatus2);
		layoutRButtons.addView(rbtnStatus2);

		rbtnStatus3 = new RadioButton(activity);
		rbtnStatus3.setText(StringUtils.ah);
		styleRadioButton(rbtnStatus3);
		layoutRButtons.addView(rbtnStatus3);

		// The line buttons join the circles; loadPaymentWebView enables the first one when step 2
		// is reached.
		rbtnLine1 = new RadioButton(activity);
		styleLineButton(rbtnLine1);
		layoutRLines.addView(rbtnLine1);

		rbtnLine2 = new RadioButton(activity);
		styleLineButton(rbtnLine2);
		layoutRLines.addView(rbtnLine2);

		view.findViewById(R.id.btnCancel).setOnTouchListener(new TapTouchListener(context, new BackClickListener(this)));
		view.findViewById(R.id.btnConfirm).setOnTouchListener(new TapTouchListener(context, new CreditOrderTouchListener(this)));

		currentLayout.setVisibility(View.VISIBLE);
		((Button) view.findViewById(R.id.btnCancel)).setVisibility(View.VISIBLE);
		((Button) view.findViewById(R.id.btnConfirm)).setVisibility(View.VISIBLE);
		// Needs view and the status widgets set above, and also reads dataMap.
		setupToolbar();
	}

	private void styleRadioButton (RadioButton button) {
		int margin = DisplayUtils.dpToPx(6);
		// Diameter is a fifth of the stored width minus both margins; with 1080 and 6 dp at 18 px,
		// that is 216 - 36 = 180 px square.
		int diameter = (Prefs.get(activity, "dat5xemE", 1080) / 5) - (margin * 2);
		int padding = DisplayUtils.dpToPx(10);

		LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(diameter, diameter);
		// Side margins are five times the base margin, 30 dp on each side.
		buttonLayout.setMargins(margin * 5, 0, margin * 5, 0);
		button.setLayoutParams(buttonLayout);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
		button.setPadding(padding, padding, padding, padding);
		button.setButtonDrawable(new StateListDrawable());
		button.setGravity(Gravity.CENTER);
		button.setBackgroundResource(R.drawable.selector_oval_p_main);
	}

	private void setupToolbar() {

		((TextView) view.findViewById(R.id.txtTitle)).setOnTouchListener(new TapTouchListener(context, new ResetCountTouchListener(this)));
		((ImageButton) view.findViewById(R.id.imgbtnHome)).setOnTouchListener(new TapTouchListener(context, new MenuTouchListener(this)));
		((ImageButton) view.findViewById(R.id.imgbtnOther)).setOnTouchListener(new TapTouchListener(context, new OpenOrdersTouchListener(this)));

		((ImageButton) view.findViewById(R.id.imgbtnHome)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.icon_drawer, DisplayUtils.dpToPx(20)));
		((ImageButton) view.findViewById(R.id.imgbtnOther)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.btn_panel, DisplayUtils.dpToPx(20)));

		// Same test as updateLayoutForMode uses for mode 0: credit_balance when Keys.b is
		// non-empty and equals Keys.j, otherwise credit_bankin.
		if (!StringUtils.isEmpty(dataMap.get(Keys.b)) && Keys.j.equals(StringUtils.toText(dataMap.get(Keys.b)))) {
			((TextView) view.findViewById(R.id.txtTitle)).setText(context.getText(R.string.credit_balance));
		}
		else {
			((TextView) view.findViewById(R.id.txtTitle)).setText(context.getText(R.string.credit_bankin));
		}
		// The count is read from a preferences file whose name is itself stored (default
		// SharedPreference), under howmanywaitorders, and is 0 when absent.
		int baseCounter = Prefs.get(context, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0);
		updateCount(baseCounter);
	}

	private void updateLayoutForMode() {
		// Starts from the inactive look and then marks step 1 as current: checked, enabled, 24 sp
		// bold, with a main-color label.
		resetRadioButtons();
		rbtnStatus1.setChecked(true);
		rbtnStatus1.setEnabled(true);
		rbtnStatus1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
		rbtnStatus1.setTypeface(null, Typeface.BOLD);
		txtStatus1.setTextColor(context.getResources().getColor(R.color.main));
		noRecordButton.setText("");

		if (!StringUtils.isEmpty(dataMap.get(Keys.b)) && Keys.j.equals(StringUtils.toText(dataMap.get(Keys.b)))) {
			paymentMode = 0;
			holdingLayout.setVisibility(View.VISIBLE);

			// Checking box 1 runs its listener, which sets amount from that box's label.
			optionBox1.setChecked(true);
			// Each higher threshold on the stored totcod overrides the one before. With 7000,
			// boxes 1 and 2 are hidden and box 3 is checked, and its listener sets the amount.
			// Above 10000 all three are hidden while box 3 stays checked.
			if (Double.parseDouble(Prefs.get(context, "totcod", "0.00")) > 2000) {
				optionBox1.setEnabled(false);
				optionBox1.setVisibility(View.GONE);
				optionBox2.setChecked(true);
			}
			if (Double.parseDouble(Prefs.get(context, "totcod", "0.00")) > 6000) {
				optionBox2.setEnabled(false);
				optionBox2.setVisibility(View.GONE);
				optionBox3.setChecked(true);
			}
			if (Double.parseDouble(Prefs.get(context, "totcod", "0.00")) > 10000) {
				optionBox3.setEnabled(false);
				optionBox3.setVisibility(View.GONE);
			}

			// The applied message shows when the data's isFirst equals StringUtils.av; any other
			// or missing value shows the extend message.
			if (!StringUtils.isEmpty(dataMap.get("isFirst")) && StringUtils.av.equals(StringUtils.toText(dataMap.get("isFirst"))))
				noRecordButton.setText(context.getString(R.string.alert_credit_applied));
			else
				noRecordButton.setText(context.getString(R.string.alert_credit_extend));

			((TextView) view.findViewById(R.id.textView1)).setText(context.getString(R.string.credit_holding_amount));
			((TextView) view.findViewById(R.id.textView2)).setText(context.getString(R.string.credit_payment_amount));
		}
		else {
			// String.valueOf turns a missing entry into the text null instead of failing.
			transactionCode = String.valueOf(dataMap.get(Keys.bc));
			referenceCode = String.valueOf(dataMap.get(Keys.u));
			paymentMode = 3;
			holdingLayout.setVisibility(View.GONE);

			// The bank-in amount is the data's Keys.p times 1.05, so 100.0 becomes 105.00; the
			// cast needs that entry stored as a Double.
			updateAmountText((Double)dataMap.get(Keys.p) * 1.05);
			((TextView) view.findViewById(R.id.textView2)).setText(context.getString(R.string.credit_bankin_amount));
		}

		((Button) view.findViewById(R.id.btnConfirm)).setText(context.getString(R.string.dialog_next));
	}

	/**
	 * Moves the page to step 2 and loads the payment page in a new WebView by POSTing a form built
	 * from amount, paymentMode and stored driver data.
	 */
	final void loadPaymentWebView() {

		holdingLayout.setVisibility(View.GONE);

		rbtnStatus1.setChecked(true);
		rbtnStatus2.setChecked(true);
		rbtnStatus2.setEnabled(true);
		rbtnStatus2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
		rbtnStatus2.setTypeface(null, Typeface.BOLD);
		rbtnLine1.setEnabled(true);
		txtStatus1.setTextColor(context.getResources().getColor(R.color.main));
		txtStatus2.setTextColor(context.getResources().getColor(R.color.main));
		noRecordButton.setText(context.getString(R.string.credit_payment));
		// Any earlier WebView is destroyed and removed first, so repeated calls leave only one in
		// layoutWeb.
		if (webView != null) {//Clear webview
			webView.destroy();
			layoutWeb.removeAllViews();
		}
		webView = new WebView(activity);
		layoutWeb.addView(webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.setWebViewClient(new CreditWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient());
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setOnTouchListener(new WebViewTouchListener(this));
		// Gives page scripts an OwnerHolder under a name joined from StringUtils parts; this works
		// only because JavaScript is enabled above.
		webView.addJavascriptInterface(new OwnerHolder(this), StringUtils.join(StringUtils.s, StringUtils.at, StringUtils.ac, StringUtils.w, StringUtils.d, StringUtils.az, StringUtils.ac));

		// amount is appended in Java's double form, so 105 appears as 105.0, not 105.00.
		String link = StringUtils.join("source=driver_app&", "amount=" + amount, "&");
		// Mode 0 sends remark=credit; other modes send form-encoded JSON with the date, amount,
		// codes and mode.
		if (paymentMode == 0) {
			link = StringUtils.join(link, "remark=", "credit", "&");
		}
		else {
			JSONObject request = new JSONObject();
			request.put(Keys.b, Keys.i);
			request.put(Keys.br, Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
			request.put(Keys.au, "");
			request.put(Keys.x, Dates.format(Dates.DATE, Dates.now().getTime()));
			request.put(Keys.p, amount);
			request.put(Keys.aX, paymentRemark);
			request.put(Keys.bc, transactionCode);
			request.put(Keys.w, paymentMode);
			request.put(Keys.u, referenceCode);
			link = StringUtils.join(link, "remark=", FormEncoder.encode(request.toJSONString()), "&");
		}

		// Fields are added in this order: source, amount, remark, pType, memberPay_service, lang,
		// driver_code.
		if (paymentMode == 0) {
			link = StringUtils.join(new String[]{link, "pType=hold&"});
		}
		else {
			link = StringUtils.join(new String[]{link, "pType=normal&"});
		}

		link = StringUtils.join(new String[]{link, "memberPay_service=1&"});

		// Any stored language value other than 0 selects lang=E.
		int language = Prefs.get(context, Keys.av, 0) == 0 ? 0 : 1;

		if(language==0)
		{
			link = StringUtils.join(new String[]{link, "lang=C&"});
		}
		else
		{
			link = StringUtils.join(new String[]{link, "lang=E&"});
		}

		link = StringUtils.join(link, "driver_code=", Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.bs, ""), "&");
		// postUrl takes the body as bytes, so the form text is encoded as UTF-8.
		byte[] postData = EncodingUtils.getBytes(link, "UTF-8");

		// The target is the stored base address under Keys.bv, which has a built-in default,
		// followed by a fixed payment script path.
		webView.postUrl(StringUtils.join(new String[]{Prefs.get(context, Keys.bv, "https://driver-backend.example/api3/app/"), "paydollor/pay/pay_new.php"}), postData);
	}

	/**
	 * Resets to mode 0 with amount 0. Unchecking the boxes fires listeners that ignore false, so
	 * the amount stays 0. BackClickListener calls this after navigating.
	 */
	final void clearSelection() {
		transactionCode = "";
		referenceCode = "";
		paymentRemark = "";
		paymentMode = 0;

		updateAmountText(0);

		optionBox1.setChecked(false);
		optionBox2.setChecked(false);
		optionBox3.setChecked(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The empty layout is always returned; with data buildViews fills it, and without data it
		// stays blank.
		View emptyView = inflater.inflate(R.layout.frg_empty, container, false);
		emptyLayout = (FrameLayout) emptyView.findViewById(R.id.layoutEmpty);
		IntentFilter filter = new IntentFilter();
		filter.addAction(StringUtils.join(new String[] { Keys.d }));
		// Registered on each view creation and unregistered only in onDestroy.
		activity.registerReceiver(receiver, filter);

		if (dataMap != null) {
			buildViews();
			updateLayoutForMode();
		}
		return emptyView;
	}

	@Override
	public void onDestroy() {
		try {
			activity.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			//Receiver not registered.
		}
		// Destroys the payment WebView, if one was created, so it stops once the fragment goes
		// away.
		if (webView != null) {
			webView.destroy();
			layoutWeb.removeAllViews();
		}
		super.onDestroy();
	}

}
