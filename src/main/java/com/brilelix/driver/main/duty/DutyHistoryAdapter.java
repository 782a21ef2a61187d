package com.brilelix.driver.main.duty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.a.a.Prefs;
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
public class DutyHistoryAdapter extends JsonArrayAdapter {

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
		this.nullTimeText = this.appContext.getString(R.string.format_nulltime);
		this.totalCodLabel = StringUtils.join(new String [] { this.appContext.getString(R.string.summary_total_cod), " " });
		int calendarType = Prefs.get(this.appContext, Keys.av, 0);
		// A calendarType of 0 formats days with Locale.TAIWAN and any other value with Locale.US.
		// The pattern is the same, so only locale-dependent names differ.
		if (calendarType == 0) {
			this.dayFormat = new SimpleDateFormat(this.appContext.getString(R.string.format_display_day), Locale.TAIWAN);
		} else {
			this.dayFormat = new SimpleDateFormat(this.appContext.getString(R.string.format_display_day), Locale.US);
		}

		// All four icons share one size so they line up within a row.
		int size = DisplayUtils.dpToPx(20);
		this.oweIcon = DisplayUtils.scaledDrawable(this.appContext, R.drawable.icon_owe, size);
		this.awaitIcon = DisplayUtils.scaledDrawable(this.appContext, R.drawable.icon_await, size);
		this.verifiedIcon = DisplayUtils.scaledDrawable(this.appContext, R.drawable.icon_verified, size);
		this.dateIcon = DisplayUtils.scaledDrawable(this.appContext, R.drawable.icon_date, size);
	}

	/**
	 * Fills the reused holder for the row at position. Location texts are cleared first because a
	 * recycled row would otherwise keep the previous row's location when this row has none.
	 */
	private final void bindRow(int position) {
		JSONObject jsonObject = (JSONObject) rows.get(position);

		// Log End
		holder.logEndLocText.setText(""); 

		// An empty end time shows the placeholder text and the end button instead of a time and
		// location.
		if (StringUtils.isEmpty(jsonObject.get(Keys.T)))	{
			holder.logEndText.setText(this.nullTimeText); 

			holder.logEndButton.setVisibility(View.VISIBLE);
			// Only the row at position 0 has its button passed to the highlight callback.
			if (position == 0)
				highlightCallback.highlightEnd(holder.logEndButton);
		} else {
			try { 
				// If parsing throws, logEndText keeps whatever it showed before.
				holder.logEndText.setText(StringUtils.join (new String[] { Dates.convert(Dates.DATE_TIME, Dates.TIME, StringUtils.toText(jsonObject.get(Keys.T))) }));
			} catch (ParseException e) {
			}
			holder.logEndButton.setVisibility(View.GONE);
			if ( ! StringUtils.isEmpty(jsonObject.get(Keys.A)))
				holder.logEndLocText.setText(StringUtils.toText(jsonObject.get(Keys.A)));
		}

		// Log Start
		holder.logStartLocText.setText("");

		// With no start time, the date label is formatted from Dates.nowText() rather
		// than from a stored start time.
		if (StringUtils.isEmpty(jsonObject.get(Keys.bh))) {
			holder.logStartText.setText(this.nullTimeText);

			holder.logStartButton.setVisibility(View.VISIBLE);
			if (position == 0)
				highlightCallback.highlightStart(holder.logStartButton);
			// Key 1
			try {
				holder.key1Text.setText(StringUtils.join(" ", " ", Dates.convert(Dates.DATE_TIME, this.dayFormat, Dates.nowText())));
				holder.key1Text.setCompoundDrawablesWithIntrinsicBounds(this.dateIcon, null, null, null);
			} catch (ParseException e) {
			}
			holder.logEndButton.setVisibility(View.GONE);
		} else {
			try {
				holder.logStartText.setText(StringUtils.join(new String [] { Dates.convert(Dates.DATE_TIME, Dates.TIME, StringUtils.toText(jsonObject.get(Keys.bh))) }));
			} catch (ParseException e) {
			}
			holder.logStartButton.setVisibility(View.GONE);

			if ( ! StringUtils.isEmpty(jsonObject.get(Keys.z)))
				holder.logStartLocText.setText(StringUtils.toText(jsonObject.get(Keys.z)));

			try {
				// The day label is the start time reformatted with dayFormat, so its locale
				// follows calendarType.
				holder.key1Text.setText(StringUtils.join(" ", " ", Dates.convert(Dates.DATE_TIME, this.dayFormat, StringUtils.toText(jsonObject.get(Keys.bh)))));
				holder.key1Text.setCompoundDrawablesWithIntrinsicBounds(this.dateIcon, null, null, null);
			} catch (ParseException e) {
			}
		}
		// key1 and value1 are always shown; only the second pair can be hidden.
		holder.key1Text.setVisibility( View.VISIBLE);
		holder.value1Text.setVisibility( View.VISIBLE);
		// select the value text when the stored preference flag is 0
		if (Prefs.get(context, Prefs.get(context, "rUQu4uth", "SharedPreference"), "hoqHacqwecIHcb", 1) == 0) 
			holder.value1Text.setSelected(true);
		// A missing value is shown as four StringUtils.f pieces instead.
		if (StringUtils.isEmpty(jsonObject.get(Keys.ar)))
			holder.value1Text.setText(StringUtils.join(StringUtils.f, StringUtils.f, StringUtils.f, StringUtils.f));
		else
			holder.value1Text.setText(StringUtils.join(StringUtils.toText(jsonObject.get(Keys.ar)), " ", " "));

		// With no amount stored, the whole second key/value pair is hidden.
		if (StringUtils.isEmpty(jsonObject.get(Keys.bk))) {
			holder.key2Text.setVisibility(View.GONE);
			holder.value2Text.setVisibility( View.GONE);
		} else {
			holder.key2Text.setText(this.totalCodLabel);
			holder.value2Text.setText(StringUtils.join(new String [] { StringUtils.z, StringUtils.toText(jsonObject.get(Keys.bk)) }));
			holder.key2Text.setVisibility( View.VISIBLE);
			holder.value2Text.setVisibility( View.VISIBLE);
			// The icon is set only when the amount is above zero and a status exists. Otherwise
			// the view shows none (a recycled row drops its earlier one). The amount must parse
			// as a double, or parseDouble throws NumberFormatException.
			holder.value2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			if (Double.parseDouble(StringUtils.toText(jsonObject.get(Keys.bk)))>0 && ! StringUtils.isEmpty(jsonObject.get(Keys.r))) {
				// StringUtils.N maps to the await icon, StringUtils.ah and StringUtils.ai both map to verified, and any
				// other status maps to owe.
				if (StringUtils.N.equals(StringUtils.toText(jsonObject.get(Keys.r))))
					holder.value2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, this.awaitIcon, null);
				else if (StringUtils.ah.equals(StringUtils.toText(jsonObject.get(Keys.r))))
					holder.value2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, this.verifiedIcon, null);
				else if (StringUtils.ai.equals(StringUtils.toText(jsonObject.get(Keys.r))))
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
			view = LayoutInflater.from(context).inflate(R.layout.adp_duty_history, parent, false);  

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
			view.setOnTouchListener(new TapTouchListener(appContext,new EmptyClickListener(this))); 

			// keep track of the item state / info
			view.setTag(holder);
		} else {
			holder = ((ViewHolder) view.getTag());           
		}
		this.bindRow(position);
		return view;
	}

}
