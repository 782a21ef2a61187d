package com.brilelix.driver.main.bankin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.view.TapTouchListener;
import android.support.v4.widget.JsonArrayAdapter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brilelix.driver.R;

import java.text.ParseException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * List adapter for bank-in history rows. Each row has a checkbox, and checking or unchecking it
 * reports that row's amount and record id to the totals listener.
 */
public class BankinHistoryAdapter extends JsonArrayAdapter {

	private final transient BankinCallback totalsListener;
	private final transient String amountLabel;
	private final transient Drawable oweIcon;
	private final transient Drawable awaitIcon;
	private final transient Drawable verifiedIcon;
	private final transient Drawable remarkIcon;

	/**
	 * Keyed by row position, so the entries only stay valid while the rows keep their order.
	 */
	final transient SparseBooleanArray checkedStates;
	/**
	 * Holder of the row being bound right now. getView sets it before every bindRow call.
	 */
	private transient WaitingHolder holder;

	public BankinHistoryAdapter(Context context, JSONArray data,
			BankinCallback totalsListener) {
		super(context, data);

		this.totalsListener = totalsListener;
		amountLabel = appContext.getString(R.string.bankin_amount);

		oweIcon = DisplayUtils.scaledDrawable(appContext, R.drawable.icon_owe, DisplayUtils.dpToPx(20));
		awaitIcon = DisplayUtils.scaledDrawable(appContext, R.drawable.icon_await, DisplayUtils.dpToPx(20));
		verifiedIcon = DisplayUtils.scaledDrawable(appContext, R.drawable.icon_verified, DisplayUtils.dpToPx(20));
		remarkIcon = DisplayUtils.scaledDrawable(appContext, R.drawable.icon_remark, DisplayUtils.dpToPx(20));

		checkedStates = new SparseBooleanArray();
		// Must run after checkedStates is created, because resetSelection writes into it.
		resetSelection();
	}

	private final void bindRow(int position) {
		final JSONObject item = (JSONObject) rows.get(position);

		// Cleared first, so on a ParseException the cell is empty, not the recycled row's time.
		holder.timeView.setText("");
		try {
			holder.timeView.setText(StringUtils.join(new String[] {
					Dates.convert(
							Dates.DATE_TIME,
							Dates.DATE,
							StringUtils.toText(item
									.get(Keys.x))) }));
		} catch (ParseException e) {
			// ignore
		}

		// The amount is shown without its sign; for example, "-12.5" is shown as 12.5. A
		// non-numeric amount makes Double.parseDouble throw.
		holder.amountView.setText(StringUtils.join(
				amountLabel,
				" ",
				StringUtils.z,
				StringUtils.toText(Math.abs(Double.parseDouble((StringUtils.toText(item
						.get(Keys.bk))))))));
		holder.titleView.setVisibility(View.GONE);

		// When StringUtils.isEmpty returns true for the remark field, the remark line is hidden. Otherwise it
		// shows the remark with the remark icon on its left.
		if (StringUtils.isEmpty(item.get(Keys.aY)))
			holder.remarkView.setVisibility(View.GONE);
		else {
			holder.remarkView.setVisibility(View.VISIBLE);
			holder.remarkView.setText(StringUtils.join(" ",
					" ", StringUtils.toText(item
						.get(Keys.aY))));
			holder.remarkView.setCompoundDrawablesWithIntrinsicBounds(
					remarkIcon, null, null, null);
			holder.remarkView.setCompoundDrawablePadding(DisplayUtils
					.dpToPx(3));
		}

		// The detail button is only updated when StringUtils.isEmpty returns false for the status field. The
		// status picks the icon: StringUtils.N gets await, StringUtils.ah and StringUtils.ai get verified, and any other
		// value gets owe.
		if (!StringUtils.isEmpty(item.get(Keys.r))) {
			holder.detailButton.setText(StringUtils.toText(item.get(Keys.v)));
			if (StringUtils.N.equals(StringUtils.toText(item
					.get(Keys.r))))
				holder.detailButton.setCompoundDrawablesWithIntrinsicBounds(
						null, awaitIcon, null, null);
			else if (StringUtils.ah.equals(StringUtils.toText(item
					.get(Keys.r))))
				holder.detailButton.setCompoundDrawablesWithIntrinsicBounds(
						null, verifiedIcon, null, null);
			else if (StringUtils.ai.equals(StringUtils.toText(item.get(Keys.r))))
				holder.detailButton.setCompoundDrawablesWithIntrinsicBounds(
						null, verifiedIcon, null, null);
			else
				holder.detailButton.setCompoundDrawablesWithIntrinsicBounds(
						null, oweIcon, null, null);
		}

		// The checked state comes from checkedStates, so a recycled view shows this position's
		// state. The listener is replaced on each bind so it always targets the current position.
		holder.checkBox.setVisibility(View.VISIBLE);
		holder.checkBox.setChecked(checkedStates.get(position));
		holder.checkBox.setOnClickListener(new ToggleClickListener(this, position));
	}

	/**
	 * Stores the state and reports the change. Checking adds the amount, unchecking adds its
	 * negation, for example 50.0 and then -50.0. The record id goes to the unmarked or the marked
	 * list depending on StringUtils.isEmpty for field Keys.T. The previous state is not checked, so two calls
	 * with the same value report the amount twice.
	 */
	final void setRowChecked(int position, boolean checked) {
		checkedStates.put(position, checked);
		final JSONObject item = (JSONObject) rows.get(position);

		if (checked) {
			totalsListener.updateAmount(Double.parseDouble(StringUtils.toText(item
					.get(Keys.bk))));
			if (StringUtils.isEmpty(item.get(Keys.T)))
				totalsListener.appendSelectedRef(StringUtils.toText(item.get(Keys.bc)));
			else
				totalsListener.appendSelectedId(StringUtils.toText(item.get(Keys.bc)));
		} else {
			totalsListener.updateAmount((Double.parseDouble(StringUtils.toText(item
					.get(Keys.bk)))) * (-1));
			if (StringUtils.isEmpty(item.get(Keys.T)))
				totalsListener.removeSelectedRef(StringUtils.toText(item.get(Keys.bc)));
			else
				totalsListener.removeSelectedId(StringUtils.toText(item.get(Keys.bc)));
		}
	}

	public void selectAll() {
		// Clears first so rows that were already checked are not counted a second time.
		resetSelection();
		final int count = rows.size();
		for (int index = 0; index < count; index++)
			setRowChecked(index, true);
		notifyDataSetChanged();
	}

	/**
	 * Unchecks every position without per-row callbacks, then sends the listener a fixed amount
	 * and StringUtils.D for both id lists.
	 */
	public final void resetSelection() {
		final int count = rows.size();
		for (int index = 0; index < count; index++)
			checkedStates.put(index, false);
		totalsListener.updateAmount(Double.valueOf(-9876.54));
		totalsListener.removeSelectedRef(StringUtils.D);
		totalsListener.removeSelectedId(StringUtils.D);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when none is given for recycling. The holder is stored as the
		// tag and read back for recycled rows.
		if (convertView == null) {
			holder = new WaitingHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.adp_bankin_history, parent, false);

			holder.timeView = (TextView) convertView.findViewById(R.id.txtTime);
			holder.amountView = (TextView) convertView
					.findViewById(R.id.txtAmount);
			holder.titleView = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.remarkView = (TextView) convertView
					.findViewById(R.id.txtRemark);
			holder.detailButton = (Button) convertView
					.findViewById(R.id.btnDetail);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cboxSelect);

			convertView.setOnTouchListener(new TapTouchListener(appContext, new EmptyTouchListener(this)));

			convertView.setTag(holder);
		} else
			holder = (WaitingHolder) convertView.getTag();

		bindRow(position);
		return convertView;
	}
}
