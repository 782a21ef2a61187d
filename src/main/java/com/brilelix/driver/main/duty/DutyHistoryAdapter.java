package com.brilelix.driver.main.duty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.d.c_2;
import android.support.v4.h.a_2;
import android.support.v4.view.bf;
import android.support.v4.widget.ad;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brilelix.driver.R;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Adapter for duty history rows. Each row is a JSONObject, and its views are filled through the
 * holder field set in getView.
 */
public class DutyHistoryAdapter extends ad {

	private transient final SimpleDateFormat dayFormat;
	private transient final Drawable oweIcon;
	private transient final Drawable awaitIcon;
	private transient final Drawable verifiedIcon;
	private transient final Drawable dateIcon;
	private transient final String totalCodLabel;
	private transient final ButtonHighlightCallback highlightCallback;
	private transient final String nullTimeText;
	/**
	 * This is the holder of the row currently being bound. getView assigns it just before bindRow,
	 * so bindRow must only be called from getView.
	 */
	private transient ViewHolder holder; 

	public DutyHistoryAdapter(Context context, JSONArray jsonArray, ButtonHighlightCallback highlightCallback) {
		super(context, jsonArray);
		this.highlightCallback = highlightCallback;
		this.nullTimeText = this.b.getString(R.string.format_nulltime);
		this.totalCodLabel = c_2.a(new String [] { this.b.getString(R.string.summary_total_cod), " " });
		int calendarType = android.support.v4.a.a.a_2.b(this.b, a_2.av, 0);
		// A calendarType of 0 formats days with Locale.TAIWAN and any other value with Locale.US.
		// The pattern is the same, so only locale-dependent names differ.
		if (calendarType == 0) {
			this.dayFormat = new SimpleDateFormat(this.b.getString(R.string.format_display_day), Locale.TAIWAN);
		} else {
			this.dayFormat = new SimpleDateFormat(this.b.getString(R.string.format_display_day), Locale.US);
		}

		// All four icons share one size so they line up within a row.
		int size = android.support.v4.graphics.a.a_2.a(20);
		this.oweIcon = android.support.v4.graphics.a.a_2.a(this.b, R.drawable.icon_owe, size);
		this.awaitIcon = android.support.v4.graphics.a.a_2.a(this.b, R.drawable.icon_await, size);
		this.verifiedIcon = android.support.v4.graphics.a.a_2.a(this.b, R.drawable.icon_verified, size);
		this.dateIcon = android.support.v4.graphics.a.a_2.a(this.b, R.drawable.icon_date, size);
	}

	/**
	 * Fills the reused holder for the row at position. Location texts are cleared first because a
	 * recycled row would otherwise keep the previous row's location when this row has none.
	 */
	private final void bindRow(int position) {
		JSONObject jsonObject = (JSONObject) c.get(position);

		// Log End
		holder.logEndLocText.setText(""); 

		// An empty end time shows the placeholder text and the end button instead of a time and
		// location.
		if (c_2.a(jsonObject.get(a_2.T)))	{
			holder.logEndText.setText(this.nullTimeText); 

			holder.logEndButton.setVisibility(View.VISIBLE);
			// Only the row at position 0 has its button passed to the highlight callback.
			if (position == 0)
				highlightCallback.highlightEnd(holder.logEndButton);
		} else {
			try { 
				// If parsing throws, logEndText keeps whatever it showed before.
				holder.logEndText.setText(c_2.a (new String[] { android.support.v4.i.d.a(android.support.v4.i.d.d, android.support.v4.i.d.b, c_2.b(jsonObject.get(a_2.T))) }));
			} catch (ParseException e) {
			}
			holder.logEndButton.setVisibility(View.GONE);
			if ( ! c_2.a(jsonObject.get(a_2.A)))
				holder.logEndLocText.setText(c_2.b(jsonObject.get(a_2.A)));
		}

		// Log Start
		holder.logStartLocText.setText("");

		// With no start time, the date label is formatted from android.support.v4.i.d.b() rather
		// than from a stored start time.
		if (c_2.a(jsonObject.get(a_2.bh))) {
			holder.logStartText.setText(this.nullTimeText);

			holder.logStartButton.setVisibility(View.VISIBLE);
			if (position == 0)
				highlightCallback.highlightStart(holder.logStartButton);
			// Key 1
			try {
				holder.key1Text.setText(c_2.a(" ", " ", android.support.v4.i.d.a(android.support.v4.i.d.d, this.dayFormat, android.support.v4.i.d.b())));
				holder.key1Text.setCompoundDrawablesWithIntrinsicBounds(this.dateIcon, null, null, null);
			} catch (ParseException e) {
			}
			holder.logEndButton.setVisibility(View.GONE);
		} else {
			try {
				holder.logStartText.setText(c_2.a(new String [] { android.support.v4.i.d.a(android.support.v4.i.d.d, android.support.v4.i.d.b, c_2.b(jsonObject.get(a_2.bh))) }));
			} catch (ParseException e) {
			}
			holder.logStartButton.setVisibility(View.GONE);

			if ( ! c_2.a(jsonObject.get(a_2.z)))
				holder.logStartLocText.setText(c_2.b(jsonObject.get(a_2.z)));

			try {
				// The day label is the start time reformatted with dayFormat, so its locale
				// follows calendarType.
				holder.key1Text.setText(c_2.a(" ", " ", android.support.v4.i.d.a(android.support.v4.i.d.d, this.dayFormat, c_2.b(jsonObject.get(a_2.bh)))));
				holder.key1Text.setCompoundDrawablesWithIntrinsicBounds(this.dateIcon, null, null, null);
			} catch (ParseException e) {
			}
		}
		// key1 and value1 are always shown; only the second pair can be hidden.
		holder.key1Text.setVisibility( View.VISIBLE);
		holder.value1Text.setVisibility( View.VISIBLE);
		// select the value text when the stored preference flag is 0
		if (android.support.v4.a.a.a_2.b(a, android.support.v4.a.a.a_2.b(a, "rUQu4uth", "SharedPreference"), "hoqHacqwecIHcb", 1) == 0) 
			holder.value1Text.setSelected(true);
		// A missing value is shown as four c_2.f pieces instead.
		if (c_2.a(jsonObject.get(a_2.ar)))
			holder.value1Text.setText(c_2.a(c_2.f, c_2.f, c_2.f, c_2.f));
		else
			holder.value1Text.setText(c_2.a(c_2.b(jsonObject.get(a_2.ar)), " ", " "));

		// With no amount stored, the whole second key/value pair is hidden.
		if (c_2.a(jsonObject.get(a_2.bk))) {
			holder.key2Text.setVisibility(View.GONE);
			holder.value2Text.setVisibility( View.GONE);
		} else {
			holder.key2Text.setText(this.totalCodLabel);
			holder.value2Text.setText(c_2.a(new String [] { c_2.z, c_2.b(jsonObject.get(a_2.bk)) }));
			holder.key2Text.setVisibility( View.VISIBLE);
			holder.value2Text.setVisibility( View.VISIBLE);
			// The icon is set only when the amount is above zero and a status exists. Otherwise
			// the view shows none (a recycled row drops its earlier one). The amount must parse
			// as a double, or parseDouble throws NumberFormatException.
			holder.value2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			if (Double.parseDouble(c_2.b(jsonObject.get(a_2.bk)))>0 && ! c_2.a(jsonObject.get(a_2.r))) {
				// c_2.N maps to the await icon, c_2.ah and c_2.ai both map to verified, and any
				// other status maps to owe.
				if (c_2.N.equals(c_2.b(jsonObject.get(a_2.r))))
					holder.value2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, this.awaitIcon, null);
				else if (c_2.ah.equals(c_2.b(jsonObject.get(a_2.r))))
					holder.value2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, this.verifiedIcon, null);
				else if (c_2.ai.equals(c_2.b(jsonObject.get(a_2.r))))
					holder.value2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, this.verifiedIcon, null);
				else
					holder.value2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, this.oweIcon, null);
			}
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		// A null view means nothing can be recycled, so the layout is inflated and its holder kept
		// as the tag. Otherwise the tagged holder is reused so bindRow writes into this view.
		if (view == null) {
			// cache the ViewHolder object
			holder = new ViewHolder(this);

			// inflate the layout
			view = LayoutInflater.from(a).inflate(R.layout.adp_duty_history, parent, false);  

			// Key data
			holder.logEndText = (TextView) view.findViewById(R.id.txtLogEnd);
			holder.logEndLocText = (TextView) view.findViewById(R.id.txtLogEndLoc);

			holder.logStartText = (TextView) view.findViewById(R.id.txtLogStart);
			holder.logStartLocText = (TextView) view.findViewById(R.id.txtLogStartLoc);

			holder.key1Text = (TextView) view.findViewById(R.id.txtKey1);  
			holder.value1Text = (TextView) view.findViewById(R.id.txtValue1);
			holder.key2Text = (TextView) view.findViewById(R.id.txtKey2); 
			holder.value2Text = (TextView) view.findViewById(R.id.txtValue2);

			// buttons
			holder.logStartButton = (Button) view.findViewById(R.id.btnLogStart);

			holder.logEndButton = (Button) view.findViewById(R.id.btnLogEnd);

			// touch handler on the whole item view with a no-op click callback
			view.setOnTouchListener(new bf(b,new EmptyClickListener(this))); 

			// keep track of the item state / info
			view.setTag(holder);
		} else {
			holder = ((ViewHolder) view.getTag());           
		}
		this.bindRow(position);
		return view;
	}

}
