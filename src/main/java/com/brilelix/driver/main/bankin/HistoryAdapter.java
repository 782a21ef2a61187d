package com.brilelix.driver.main.bankin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.d.c_2;
import android.support.v4.i.d;
import android.support.v4.view.bf;
import android.support.v4.widget.ad;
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

/**
 * Read-only history list; each JSON row is bound into adp_bankin_history and the checkbox is
 * always hidden.
 */
public class HistoryAdapter extends ad {
	private transient HistoryHolder holder;
	/**
	 * Field initialisers run after the super constructor returns, so b must already be set by it.
	 */
	private final transient String waitingText = b.getString(R.string.bankin_waiting);
	private final transient String verifiedText = b.getString(R.string.bankin_verified);
	private final transient String amountText = b.getString(R.string.bankin_amount);
	private final transient String referenceText = b.getString(R.string.bankin_reference);
	private final transient Drawable awaitIcon = android.support.v4.graphics.a.a_2.a(b, R.drawable.icon_await, android.support.v4.graphics.a.a_2.a(20));
	private final transient Drawable verifiedIcon = android.support.v4.graphics.a.a_2.a(b, R.drawable.icon_verified, android.support.v4.graphics.a.a_2.a(20));
	private final transient Drawable remarkIcon = android.support.v4.graphics.a.a_2.a(b, R.drawable.icon_remark, android.support.v4.graphics.a.a_2.a(20));
	
	public HistoryAdapter(Context context, JSONArray rows) {
		super(context, rows);
	}
	
	/**
	 * Fills the current holder from the row at position; getView must set holder before calling
	 * this.
	 */
	private final void bindRow(int position) {
		JSONObject row = (JSONObject) c.get(position);
		// Cleared first, so a time that fails to parse leaves the cell empty instead of the text
		// the recycled row already had.
		holder.timeView.setText("");
		try {
			holder.timeView.setText(c_2.a(d.a(d.d, d.a, c_2.b(row.get(android.support.v4.h.a_2.x))), "\n", d.a(d.d, d.c, c_2.b(row.get(android.support.v4.h.a_2.x)))));
        } catch (ParseException e) {
        	// Do nothing
        }
		holder.amountView.setText(c_2.a(amountText, " ", c_2.z, c_2.b(row.get(android.support.v4.h.a_2.p))));
		// Collects the remark and reference lines; it stays empty when both are absent.
		String remark = "";
		if (c_2.a(row.get(android.support.v4.h.a_2.aY))) 
			holder.remarkView.setVisibility(View.GONE);
		else {
			remark = c_2.a(" ", " ", c_2.b(row.get(android.support.v4.h.a_2.aY)), "\n");
			holder.remarkView.setCompoundDrawablesWithIntrinsicBounds(remarkIcon, null, null, null);
			holder.remarkView.setCompoundDrawablePadding(android.support.v4.graphics.a.a_2.a(3));
			holder.remarkView.setVisibility(View.VISIBLE);
		}
		// A reference alone also shows the remark view, and it is appended after any remark text.
		if (!c_2.a(row.get(android.support.v4.h.a_2.aX))){
			remark = c_2.a(remark, " ", " ", referenceText, " ", c_2.b(row.get(android.support.v4.h.a_2.aX)));
			holder.remarkView.setCompoundDrawablesWithIntrinsicBounds(remarkIcon, null, null, null);
			holder.remarkView.setCompoundDrawablePadding(android.support.v4.graphics.a.a_2.a(3));
			holder.remarkView.setVisibility(View.VISIBLE);
		}
		holder.remarkView.setText(remark);
		
		// Title and button are set only when this field is present; otherwise a recycled row keeps
		// its old values.
		if (!c_2.a(row.get(android.support.v4.h.a_2.r))) {
			holder.detailButton.setText(c_2.b(row.get(android.support.v4.h.a_2.v)));
			if (c_2.N.equals(c_2.b(row.get(android.support.v4.h.a_2.r)))) {
				holder.titleView.setText(waitingText);
				holder.detailButton.setCompoundDrawablesWithIntrinsicBounds(null, awaitIcon, null, null);
			} else {
				holder.titleView.setText(verifiedText);
				holder.detailButton.setCompoundDrawablesWithIntrinsicBounds(null, verifiedIcon, null, null);
			}
		}
		
		// Boolean.parseBoolean gives false for anything but "true" in any case, so the title is
		// hidden unless the flag says true.
		if (Boolean.parseBoolean(c_2.b(row.get("serA2uta"))))
			holder.titleView.setVisibility(View.VISIBLE);
		else 
			holder.titleView.setVisibility(View.GONE);
		
		// History rows are never selectable.
		holder.checkBox.setVisibility(View.GONE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are inflated and cached only for new rows; recycled rows reuse the holder stored
		// in their tag.
		if (convertView == null) {
			holder = new HistoryHolder(this);
			convertView = LayoutInflater.from(this.a).inflate(R.layout.adp_bankin_history, parent, false);
			holder.timeView = (TextView) convertView.findViewById(R.id.txtTime);
			holder.amountView = (TextView) convertView.findViewById(R.id.txtAmount);
			holder.titleView = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.remarkView = (TextView) convertView.findViewById(R.id.txtRemark);
			holder.detailButton = (Button) convertView.findViewById(R.id.btnDetail);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cboxSelect);
			convertView.setOnTouchListener(new bf(this.b, new HistoryTouchListener(this)));
			convertView.setTag(holder);
		} else {
			holder = (HistoryHolder) convertView.getTag();
		}
		this.bindRow(position);
		return convertView;
	}
}
