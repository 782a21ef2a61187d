/*
 * Renders summary rows from a JSONArray using the adp_summary layout. The constructor picks the
 * date locale from a stored preference and scales four 20 dp icons once. getView inflates a row,
 * or reuses a recycled one with its ViewHolder, and stores that holder in the shared viewHolder
 * field before calling bindRow, which reads it. bindRow fills the end and start times and
 * locations, the date line and the optional figure pairs. It resets text, icons and visibility on
 * each call because views are recycled. A date that fails to parse leaves that view's earlier text
 * in place.
 */
package com.brilelix.driver.main.orderhistory;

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
import android.widget.TextView;

import com.brilelix.driver.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Adapter for summary rows. Each row is the JSONObject at that position in c, and figure pairs 2
 * to 8 hide themselves when their field check passes.
 */
public class SummaryAdapter extends JsonArrayAdapter {

	/**
	 * Field initializers run after the superclass constructor, so appContext must already be set
	 * there. The label strings are read once per adapter.
	 */
	private final transient String nowText = appContext.getString(R.string.now);
	private final transient String codLabel = appContext.getString(R.string.summary_total_cod);
	private final transient String paidLabel = appContext.getString(R.string.summary_total_paid);
	private final transient String vodLabel = appContext.getString(R.string.summary_total_vod);
	private final transient String completeLabel = appContext.getString(R.string.summary_total_complete);
	private final transient String pcodLabel = appContext.getString(R.string.summary_total_pcod);
	private final transient String totalLabel = appContext.getString(R.string.summary_total);
	private final transient String avgLabel = appContext.getString(R.string.summary_total_avg);

	private final transient Drawable oweIcon;
	private final transient Drawable awaitIcon;
	private final transient Drawable verifiedIcon;
	private final transient Drawable dateIcon;
	/**
	 * Used only for the key1 date line. The time lines use Dates.TIME instead.
	 */
	private final transient SimpleDateFormat dayFormat;

	/**
	 * Holds the row currently being bound. getView sets it just before bindRow, which has no other
	 * way to reach the row's views.
	 */
	private transient ViewHolder viewHolder;

	public SummaryAdapter(Context context, JSONArray result) {
		super(context, result);
		// A Keys.av preference of 0, which is also the default, selects Locale.TAIWAN. Any other
		// value selects Locale.US. Both use the same pattern string.
		if (Prefs.get(appContext, Keys.av, 0) == 0)
			dayFormat = new SimpleDateFormat(appContext.getString(R.string.format_display_day), Locale.TAIWAN);
		else
			dayFormat = new SimpleDateFormat(appContext.getString(R.string.format_display_day), Locale.US);
		// Each icon is scaled to 20 dp once here and shared by every row, instead of being scaled
		// on each bind.
		oweIcon = DisplayUtils.scaledDrawable(appContext, R.drawable.icon_owe, DisplayUtils.dpToPx(20));
		awaitIcon = DisplayUtils.scaledDrawable(appContext, R.drawable.icon_await, DisplayUtils.dpToPx(20));
		verifiedIcon = DisplayUtils.scaledDrawable(appContext, R.drawable.icon_verified, DisplayUtils.dpToPx(20));
		dateIcon = DisplayUtils.scaledDrawable(appContext, R.drawable.icon_date, DisplayUtils.dpToPx(20));
	}

	/**
	 * Writes every holder view on each call, because a recycled view still shows the previous
	 * row's text, icons and visibility.
	 */
	private final void bindRow(final int pos) {
		JSONObject row = (JSONObject) rows.get(pos);
		// Location texts are cleared first, so an empty or unparsable time does not leave an old
		// location showing.
		viewHolder.logEndLocation.setText("");
		// With no Keys.T value, the end time shows the now string. Otherwise it is converted from
		// Dates.DATE_TIME to Dates.TIME, and the Keys.A location is set only if that conversion
		// succeeds.
		if (StringUtils.isEmpty(row.get(Keys.T))) {
			viewHolder.logEndDate.setText(nowText);
		} else {
			try {
				viewHolder.logEndDate.setText(StringUtils.join(new String[] { Dates.convert(Dates.DATE_TIME, Dates.TIME, StringUtils.toText(row.get(Keys.T))) }));
				if (!StringUtils.isEmpty(row.get(Keys.A)))
					viewHolder.logEndLocation.setText(StringUtils.toText(row.get(Keys.A)));
			} catch (final ParseException e) {
				// do nothing
			}
		}
		viewHolder.logStartLocation.setText("");
		// With no start, key1 formats the value of Dates.nowText() instead of the start field. Both cases
		// use dayFormat and the date icon.
		if (StringUtils.isEmpty(row.get(Keys.bh))) {
			viewHolder.logStartDate.setText(nowText);
			try {
				viewHolder.key1Label.setText(StringUtils.join(" ", " ", Dates.convert(Dates.DATE_TIME, dayFormat, Dates.nowText())));
				viewHolder.key1Label.setCompoundDrawablesWithIntrinsicBounds(dateIcon, null, null, null);
			} catch (final ParseException e) {
				// do nothing
			}
		} else {
			// Unlike the end side, the start location is set before the time conversion, so it
			// shows even if Keys.bh cannot be parsed.
			if (!StringUtils.isEmpty(row.get(Keys.z)))
				viewHolder.logStartLocation.setText(StringUtils.toText(row.get(Keys.z)));
			try {
				viewHolder.logStartDate.setText(StringUtils.join(new String[] { Dates.convert(Dates.DATE_TIME, Dates.TIME, StringUtils.toText(row.get(Keys.bh))) }));
			} catch (final ParseException e) {
				// do nothing
			}
			// The day line is converted in its own try, so a failure here keeps the start time
			// already written.
			try {
				viewHolder.key1Label.setText(StringUtils.join(" ", " ", Dates.convert(Dates.DATE_TIME, dayFormat, StringUtils.toText(row.get(Keys.bh)))));
				viewHolder.key1Label.setCompoundDrawablesWithIntrinsicBounds(dateIcon, null, null, null);
			} catch (final ParseException e) {
				// do nothing
			}
		}
		// Pair 1 is shown on every row, unlike the pairs below it.
		viewHolder.key1Label.setVisibility(View.VISIBLE);
		viewHolder.value1Text.setVisibility(View.VISIBLE);
		if (Prefs.get(context, Prefs.get(context, "rUQu4uth", "SharedPreference"), "hoqHacqwecIHcb", 1) == 0) viewHolder.value1Text.setSelected(true);
		// With no ar field, value1 shows what StringUtils.join builds from four StringUtils.f values.
		if (StringUtils.isEmpty(row.get(Keys.ar))) {
			viewHolder.value1Text.setText(StringUtils.join(StringUtils.f, StringUtils.f, StringUtils.f, StringUtils.f));
		} else {
			viewHolder.value1Text.setText(StringUtils.join(StringUtils.toText(row.get(Keys.ar)), " ", " "));
		}

		// Each optional pair is checked on its own. VISIBLE is set again on every bind because a
		// recycled row may have hidden that pair.
		if (StringUtils.isEmpty(row.get(Keys.bk))) {
			viewHolder.key2Label.setVisibility(View.GONE);
			viewHolder.value2Text.setVisibility(View.GONE);
		} else {
			viewHolder.key2Label.setText(codLabel);
			// Money values in pairs 2 to 6 are StringUtils.z followed by the raw field text. Pair 7 shows
			// bl without a prefix.
			viewHolder.value2Text.setText(StringUtils.join(new String[] { StringUtils.z, StringUtils.toText(row.get(Keys.bk)) }));
			viewHolder.key2Label.setVisibility(View.VISIBLE);
			viewHolder.value2Text.setVisibility(View.VISIBLE);
			// A status icon is set only when the amount is above 0 and r is present. N gives the
			// await icon, ah or ai gives the verified icon, and any other status gives the owe
			// icon. Otherwise no icon shows (a recycled row drops its earlier one).
			viewHolder.value2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			// Keys.bk must parse as a double here. For example, "12.5" passes the > 0 test, while
			// "0" or "-3" leaves value2 with no icon.
			if (Double.parseDouble(StringUtils.toText(row.get(Keys.bk))) > 0 && !StringUtils.isEmpty(row.get(Keys.r))) {
				if (StringUtils.N.equals(StringUtils.toText(row.get(Keys.r))))
					viewHolder.value2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, awaitIcon, null);
				else if (StringUtils.ah.equals(StringUtils.toText(row.get(Keys.r))))
					viewHolder.value2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, verifiedIcon, null);
				else if (StringUtils.ai.equals(StringUtils.toText(row.get(Keys.r))))
					viewHolder.value2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, verifiedIcon, null);
				else
					viewHolder.value2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, oweIcon, null);
			}
		}

		if (StringUtils.isEmpty(row.get(Keys.bm))) {
			viewHolder.key3Label.setVisibility(View.GONE);
			viewHolder.value3Text.setVisibility(View.GONE);
		} else {
			viewHolder.key3Label.setText(paidLabel);
			viewHolder.value3Text.setText(StringUtils.join(new String[] { StringUtils.z, StringUtils.toText(row.get(Keys.bm)) }));
			viewHolder.key3Label.setVisibility(View.VISIBLE);
			viewHolder.value3Text.setVisibility(View.VISIBLE);
		}

		if (StringUtils.isEmpty(row.get(Keys.bp))) {
			viewHolder.key4Label.setVisibility(View.GONE);
			viewHolder.value4Text.setVisibility(View.GONE);
		} else {
			viewHolder.key4Label.setText(vodLabel);
			viewHolder.value4Text.setText(StringUtils.join(new String[] { StringUtils.z, StringUtils.toText(row.get(Keys.bp)) }));
			viewHolder.key4Label.setVisibility(View.VISIBLE);
			viewHolder.value4Text.setVisibility(View.VISIBLE);
		}

		if (StringUtils.isEmpty(row.get(Keys.bn))) {
			viewHolder.key5Label.setVisibility(View.GONE);
			viewHolder.value5Text.setVisibility(View.GONE);
		} else {
			viewHolder.key5Label.setText(pcodLabel);
			viewHolder.value5Text.setText(StringUtils.join(new String[] { StringUtils.z, StringUtils.toText(row.get(Keys.bn)) }));
			viewHolder.key5Label.setVisibility(View.VISIBLE);
			viewHolder.value5Text.setVisibility(View.VISIBLE);
		}

		if (StringUtils.isEmpty(row.get(Keys.bo))) {
			viewHolder.key6Label.setVisibility(View.GONE);
			viewHolder.value6Text.setVisibility(View.GONE);
		} else {
			viewHolder.key6Label.setText(totalLabel);
			viewHolder.value6Text.setText(StringUtils.join(new String[] { StringUtils.z, StringUtils.toText(row.get(Keys.bo)) }));
			viewHolder.key6Label.setVisibility(View.VISIBLE);
			viewHolder.value6Text.setVisibility(View.VISIBLE);
		}

		if (StringUtils.isEmpty(row.get(Keys.bl))) {
			viewHolder.key7Label.setVisibility(View.GONE);
			viewHolder.value7Text.setVisibility(View.GONE);
		} else {
			viewHolder.key7Label.setText(completeLabel);
			viewHolder.value7Text.setText(StringUtils.toText(row.get(Keys.bl)));
			viewHolder.key7Label.setVisibility(View.VISIBLE);
			viewHolder.value7Text.setVisibility(View.VISIBLE);
		}

		if (StringUtils.isEmpty(row.get(Keys.bw))) {
			viewHolder.key8Label.setVisibility(View.GONE);
			viewHolder.value8Text.setVisibility(View.GONE);
		} else {
			viewHolder.key8Label.setText(avgLabel);
			// Keys.bw is divided by 60 twice before it divides Keys.bl, so both must parse as
			// numbers. For example, bl 12 and bw 7200 give 12 / (7200 / 3600) = 6.00, formatted
			// with two decimals.
			viewHolder.value8Text.setText(StringUtils.join(new String[] { new DecimalFormat("0.00").format(Double.parseDouble(StringUtils.toText(row.get(Keys.bl))) / (Double.parseDouble(StringUtils.toText(row.get(Keys.bw))) / 60 / 60)) }));
			viewHolder.key8Label.setVisibility(View.VISIBLE);
			viewHolder.value8Text.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A holder is created only for a freshly inflated view and is then reused through the view's
	 * tag, so findViewById runs once per view rather than on each bind.
	 */
	@Override
	public View getView(final int pos, View view, final ViewGroup list) {
		if (view == null) {
			viewHolder = new ViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.adp_summary, list, false);
			viewHolder.logEndDate = (TextView) view.findViewById(R.id.txtLogEnd);
			viewHolder.logEndLocation = (TextView) view.findViewById(R.id.txtLogEndLoc);
			viewHolder.logStartDate = (TextView) view.findViewById(R.id.txtLogStart);
			viewHolder.logStartLocation = (TextView) view.findViewById(R.id.txtLogStartLoc);
			viewHolder.key1Label = (TextView) view.findViewById(R.id.txtKey1);
			viewHolder.value1Text = (TextView) view.findViewById(R.id.txtValue1);
			viewHolder.key2Label = (TextView) view.findViewById(R.id.txtKey2);
			viewHolder.value2Text = (TextView) view.findViewById(R.id.txtValue2);
			viewHolder.key3Label = (TextView) view.findViewById(R.id.txtKey3);
			viewHolder.value3Text = (TextView) view.findViewById(R.id.txtValue3);
			viewHolder.key4Label = (TextView) view.findViewById(R.id.txtKey4);
			viewHolder.value4Text = (TextView) view.findViewById(R.id.txtValue4);
			viewHolder.key5Label = (TextView) view.findViewById(R.id.txtKey5);
			viewHolder.value5Text = (TextView) view.findViewById(R.id.txtValue5);
			viewHolder.key6Label = (TextView) view.findViewById(R.id.txtKey6);
			viewHolder.value6Text = (TextView) view.findViewById(R.id.txtValue6);
			viewHolder.key7Label = (TextView) view.findViewById(R.id.txtKey7);
			viewHolder.value7Text = (TextView) view.findViewById(R.id.txtValue7);
			viewHolder.key8Label = (TextView) view.findViewById(R.id.txtKey8);
			viewHolder.value8Text = (TextView) view.findViewById(R.id.txtValue8);
			view.setOnTouchListener(new TapTouchListener(appContext, new RowTouchListener(this)));
			view.setTag(viewHolder);
		} else {
			// Recycled row views come from this method, so they carry the holder tag set above.
			viewHolder = (ViewHolder) view.getTag();
		}
		// Must follow the viewHolder assignment above, since bindRow reads the shared field
		// instead of taking the holder as a parameter.
		bindRow(pos);
		return view;
	}

}
