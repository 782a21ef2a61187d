package com.brilelix.driver.main.bankin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.d.c_2;
import android.support.v4.h.a_2;
import android.support.v4.view.bf;
import android.support.v4.widget.ad;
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
public class BankinHistoryAdapter extends ad {

	private final transient BankinCallback totalsListener;
	private final transient String amountLabel;
	private final transient Drawable oweIcon;
	private final transient Drawable awaitIcon;
	private final transient Drawable verifiedIcon;
	private final transient Drawable remarkIcon;

	/**
	 * Keyed by row position, so the entries only stay valid while the rows in c keep their order.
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
		amountLabel = b.getString(R.string.bankin_amount);

		oweIcon = android.support.v4.graphics.a.a_2.a(b, R.drawable.icon_owe, android.support.v4.graphics.a.a_2.a(20));
		awaitIcon = android.support.v4.graphics.a.a_2.a(b, R.drawable.icon_await, android.support.v4.graphics.a.a_2.a(20));
		verifiedIcon = android.support.v4.graphics.a.a_2.a(b, R.drawable.icon_verified, android.support.v4.graphics.a.a_2.a(20));
		remarkIcon = android.support.v4.graphics.a.a_2.a(b, R.drawable.icon_remark, android.support.v4.graphics.a.a_2.a(20));

		checkedStates = new SparseBooleanArray();
		// Must run after checkedStates is created, because resetSelection writes into it.
		resetSelection();
	}

	private final void bindRow(int position) {
		final JSONObject item = (JSONObject) c.get(position);

		// Cleared first, so on a ParseException the cell is empty, not the recycled row's time.
		holder.timeView.setText("");
		try {
			holder.timeView.setText(c_2.a(new String[] {
					android.support.v4.i.d.a(
							android.support.v4.i.d.d,
							android.support.v4.i.d.a,
							c_2.b(item
									.get(a_2.x))) }));
		} catch (ParseException e) {
			// ignore
		}

		// The amount is shown without its sign; for example, "-12.5" is shown as 12.5. A
		// non-numeric amount makes Double.parseDouble throw.
		holder.amountView.setText(c_2.a(
				amountLabel,
				" ",
				c_2.z,
				c_2.a(Math.abs(Double.parseDouble((c_2.b(item
						.get(a_2.bk))))))));
		holder.titleView.setVisibility(View.GONE);

		// When c_2.a returns true for the remark field, the remark line is hidden. Otherwise it
		// shows the remark with the remark icon on its left.
		if (c_2.a(item.get(a_2.aY)))
			holder.remarkView.setVisibility(View.GONE);
		else {
			holder.remarkView.setVisibility(View.VISIBLE);
			holder.remarkView.setText(c_2.a(" ",
					" ", c_2.b(item
						.get(a_2.aY))));
			holder.remarkView.setCompoundDrawablesWithIntrinsicBounds(
					remarkIcon, null, null, null);
			holder.remarkView.setCompoundDrawablePadding(android.support.v4.graphics.a.a_2
					.a(3));
		}

		// The detail button is only updated when c_2.a returns false for the status field. The
		// status picks the icon: c_2.N gets await, c_2.ah and c_2.ai get verified, and any other
		// value gets owe.
		if (!c_2.a(item.get(a_2.r))) {
			holder.detailButton.setText(c_2.b(item.get(a_2.v)));
			if (c_2.N.equals(c_2.b(item
					.get(a_2.r))))
				holder.detailButton.setCompoundDrawablesWithIntrinsicBounds(
						null, awaitIcon, null, null);
			else if (c_2.ah.equals(c_2.b(item
					.get(a_2.r))))
				holder.detailButton.setCompoundDrawablesWithIntrinsicBounds(
						null, verifiedIcon, null, null);
			else if (c_2.ai.equals(c_2.b(item.get(a_2.r))))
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
	 * list depending on c_2.a for field a_2.T. The previous state is not checked, so two calls
	 * with the same value report the amount twice.
	 */
	final void setRowChecked(int position, boolean checked) {
		checkedStates.put(position, checked);
		final JSONObject item = (JSONObject) c.get(position);

		if (checked) {
			totalsListener.updateAmount(Double.parseDouble(c_2.b(item
					.get(a_2.bk))));
			if (c_2.a(item.get(a_2.T)))
				totalsListener.appendSelectedRef(c_2.b(item.get(a_2.bc)));
			else
				totalsListener.appendSelectedId(c_2.b(item.get(a_2.bc)));
		} else {
			totalsListener.updateAmount((Double.parseDouble(c_2.b(item
					.get(a_2.bk)))) * (-1));
			if (c_2.a(item.get(a_2.T)))
				totalsListener.removeSelectedRef(c_2.b(item.get(a_2.bc)));
			else
				totalsListener.removeSelectedId(c_2.b(item.get(a_2.bc)));
		}
	}

	public void selectAll() {
		// Clears first so rows that were already checked are not counted a second time.
		resetSelection();
		final int count = c.size();
		for (int index = 0; index < count; index++)
			setRowChecked(index, true);
		notifyDataSetChanged();
	}

	/**
	 * Unchecks every position without per-row callbacks, then sends the listener a fixed amount
	 * and c_2.D for both id lists.
	 */
	public final void resetSelection() {
		final int count = c.size();
		for (int index = 0; index < count; index++)
			checkedStates.put(index, false);
		totalsListener.updateAmount(Double.valueOf(-9876.54));
		totalsListener.removeSelectedRef(c_2.D);
		totalsListener.removeSelectedId(c_2.D);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when none is given for recycling. The holder is stored as the
		// tag and read back for recycled rows.
		if (convertView == null) {
			holder = new WaitingHolder(this);
			convertView = LayoutInflater.from(this.a).inflate(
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

			convertView.setOnTouchListener(new bf(b, new EmptyTouchListener(this)));

			convertView.setTag(holder);
		} else
			holder = (WaitingHolder) convertView.getTag();

		bindRow(position);
		return convertView;
	}
}
