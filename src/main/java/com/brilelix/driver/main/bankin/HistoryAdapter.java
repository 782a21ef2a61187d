/*
 * List adapter that renders bank-in rows from a JSON array into adp_bankin_history views, with no
 * selection support. getView inflates a row once and keeps its views in a HistoryHolder stored as
 * the row's tag. bindRow then fills that holder from the row's JSON. Labels and icons are loaded
 * once per adapter instance.
 */
package com.brilelix.driver.main.bankin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.view.TapTouchListener;
import android.support.v4.widget.JsonArrayAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brilelix.driver.R;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.text.ParseException;

public class HistoryAdapter extends JsonArrayAdapter {
	/**
	 * Set by getView before each bindRow call; bindRow reads it, so it must not be called on its
	 * own.
	 */
	private transient HistoryHolder holder;
	/**
	 * These initializers run after the JsonArrayAdapter constructor, so they read appContext as
	 * that constructor leaves it.
	 */
	private final transient String waitingText = appContext.getString(R.string.bankin_waiting);
	private final transient String verifiedText = appContext.getString(R.string.bankin_verified);
	private final transient String amountText = appContext.getString(R.string.bankin_amount);
	private final transient String referenceText = appContext.getString(R.string.bankin_reference);
	private final transient Drawable awaitIcon = DisplayUtils.scaledDrawable(appContext, R.drawable.icon_await, DisplayUtils.dpToPx(20));
	private final transient Drawable verifiedIcon = DisplayUtils.scaledDrawable(appContext, R.drawable.icon_verified, DisplayUtils.dpToPx(20));
	private final transient Drawable remarkIcon = DisplayUtils.scaledDrawable(appContext, R.drawable.icon_remark, DisplayUtils.dpToPx(20));
	
	public HistoryAdapter(Context context, JSONArray rows) {
		super(context, rows);
	}
	
	private final void bindRow(int position) {
		JSONObject row = (JSONObject) rows.get(position);
		// Cleared first, so a time that fails to parse leaves the cell empty instead of the text
		// the recycled row already had.
		holder.timeView.setText("");
		try {
			// The date and the short time of the same Keys.x value are shown on two lines.
			holder.timeView.setText(StringUtils.join(Dates.convert(Dates.DATE_TIME, Dates.DATE, StringUtils.toText(row.get(Keys.x))), "\n", Dates.convert(Dates.DATE_TIME, Dates.SHORT_TIME, StringUtils.toText(row.get(Keys.x)))));
        } catch (ParseException e) {
        	// Do nothing
        }
		// The text is amountText, a space, StringUtils.z and the raw Keys.p value, with no number
		// formatting.
		holder.amountView.setText(StringUtils.join(amountText, " ", StringUtils.z, StringUtils.toText(row.get(Keys.p))));
		String remark = "";
		// An empty Keys.aY hides the remark view here, but a non-empty Keys.aX below shows it
		// again.
		if (StringUtils.isEmpty(row.get(Keys.aY))) 
			holder.remarkView.setVisibility(View.GONE);
		else {
			remark = StringUtils.join(" ", " ", StringUtils.toText(row.get(Keys.aY)), "\n");
			holder.remarkView.setCompoundDrawablesWithIntrinsicBounds(remarkIcon, null, null, null);
			holder.remarkView.setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
			holder.remarkView.setVisibility(View.VISIBLE);
		}
		if (!StringUtils.isEmpty(row.get(Keys.aX))){
			// Example: with remark "late" and reference "123", the text becomes two spaces,
			// "late", a newline, two spaces, referenceText, a space and "123".
			remark = StringUtils.join(remark, " ", " ", referenceText, " ", StringUtils.toText(row.get(Keys.aX)));
			holder.remarkView.setCompoundDrawablesWithIntrinsicBounds(remarkIcon, null, null, null);
			holder.remarkView.setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
			holder.remarkView.setVisibility(View.VISIBLE);
		}
		// The text is set even when empty, so a recycled row drops its old remark.
		holder.remarkView.setText(remark);
		
		if (!StringUtils.isEmpty(row.get(Keys.r))) {
			holder.detailButton.setText(StringUtils.toText(row.get(Keys.v)));
			// A status equal to StringUtils.N is shown as waiting; any other non-empty status is
			// shown as verified.
			if (StringUtils.N.equals(StringUtils.toText(row.get(Keys.r)))) {
				holder.titleView.setText(waitingText);
				holder.detailButton.setCompoundDrawablesWithIntrinsicBounds(null, awaitIcon, null, null);
			} else {
				holder.titleView.setText(verifiedText);
				holder.detailButton.setCompoundDrawablesWithIntrinsicBounds(null, verifiedIcon, null, null);
			}
		}
		
		// Boolean.parseBoolean accepts only "true" in any letter case, so every other value hides
		// the title.
		if (Boolean.parseBoolean(StringUtils.toText(row.get("serA2uta"))))
			holder.titleView.setVisibility(View.VISIBLE);
		else 
			holder.titleView.setVisibility(View.GONE);
		
		// Rows in this adapter are never selectable.
		holder.checkBox.setVisibility(View.GONE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so the views are inflated and
		// looked up once here.
		if (convertView == null) {
			holder = new HistoryHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(R.layout.adp_bankin_history, parent, false);
			holder.timeView = (TextView) convertView.findViewById(R.id.txtTime);
			holder.amountView = (TextView) convertView.findViewById(R.id.txtAmount);
			holder.titleView = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.remarkView = (TextView) convertView.findViewById(R.id.txtRemark);
			holder.detailButton = (Button) convertView.findViewById(R.id.btnDetail);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cboxSelect);
			// The touch listener is attached only when a row is first created, and recycled rows
			// keep it.
			convertView.setOnTouchListener(new TapTouchListener(this.appContext, new HistoryTouchListener(this)));
			convertView.setTag(holder);
		} else {
			holder = (HistoryHolder) convertView.getTag();
		}
		this.bindRow(position);
		return convertView;
	}
}
