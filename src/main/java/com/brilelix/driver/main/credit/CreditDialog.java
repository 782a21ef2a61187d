/*
 * Builds a centered pop-up that shows an amount and lets the user choose bank-in or card before
 * continuing. The two radio listeners write selectedOption, and the confirm listener reads it to
 * decide which page gets the JSON. Cancel, the Back key and confirm all end by cancelling the
 * dialog.
 */
package com.brilelix.driver.main.credit;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.view.TapTouchListener;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brilelix.driver.R;

import org.json.simple.JSONObject;

import java.text.DecimalFormat;

public class CreditDialog extends Dialog {
	/**
	 * 0 means bank-in and 1 means card; the field starts at 0, and checking the bank-in button
	 * below sets 0 again.
	 */
	transient int selectedOption;


	public CreditDialog(final Context activity, final JSONObject json) {
		super(activity, R.style.FullScreenDialog);
		setContentView(R.layout.pop_credit);

		final Context context = activity.getApplicationContext();

		// The width is the stored preference value (default 1080) minus 20 dp; with 20 dp at 60
		// px, 1080 gives 1020 px.
		int width = Prefs.get(context, "dat5xemE", 1080) - DisplayUtils.dpToPx(20);
		this.getWindow().getAttributes().width = width;
		this.getWindow().setGravity(Gravity.CENTER);
		this.getWindow().setBackgroundDrawableResource(R.drawable.layer_transparent);
		// The title formats the data's Keys.p text with two decimals, so that value must parse as
		// a number or construction throws.
		setOnKeyListener(new CancelKeyListener(this));

		((TextView) findViewById(R.id.txtTitle)).setText(context.getString(R.string.credit_tobankin, new DecimalFormat ("0.00").format(Double.parseDouble(StringUtils.toText(json.get(Keys.p))))));
		((RadioButton) findViewById(R.id.btnBankIn)).setOnCheckedChangeListener(new BankInCheckListener(this));
		((RadioButton) findViewById(R.id.btnBankIn)).setChecked(true);
		((RadioButton) findViewById(R.id.btnCreditCard)).setOnCheckedChangeListener(new CardCheckListener(this));

		((Button) findViewById(R.id.btnCancel)).setText(context.getString(R.string.dialog_cancel));
		// Cancel and confirm both go through TapTouchListener, which gets the tap listener and the
		// application context.
		findViewById(R.id.btnCancel).setOnTouchListener(new TapTouchListener(context, new CancelClickListener(this)));
		((Button) findViewById(R.id.btnConfirm)).setText(context.getString(R.string.dialog_next));
		// The confirm listener gets the caller's context, not the application context, because it
		// casts it to Act_Main.
		findViewById(R.id.btnConfirm).setOnTouchListener(new TapTouchListener(context, new ConfirmClickListener(this, json, activity)));
	}
}
