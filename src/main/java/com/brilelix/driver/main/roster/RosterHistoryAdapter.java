/*
 * Shows roster history rows from a JSON array, one row view per entry, each with time, location
 * and status cells. getView inflates or recycles a row view and points the shared holder field at
 * that row's cells. bindRow then fills those cells for the given position. The date part of the
 * time cell uses a locale chosen once in the constructor from a stored setting.
 */
package com.brilelix.driver.main.roster;

import android.content.Context;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.view.TapTouchListener;
import android.support.v4.widget.JsonArrayAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelix.driver.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Rows where StringUtils.isEmpty holds for field Keys.b are filled from data. Other rows show the column header
 * labels.
 */
public class RosterHistoryAdapter extends JsonArrayAdapter {

	/**
	 * Header labels, read once from the application context when the adapter is built.
	 */
	private final transient String hoursLabel = appContext
			.getString(R.string.roster_hours);

	private final transient String datetimeLabel = appContext
			.getString(R.string.roster_datetime);

	private final transient String districtLabel = appContext
			.getString(R.string.roster_district);

	/**
	 * Fixed at construction, so a change to the stored setting takes effect only with a new
	 * adapter.
	 */
	private final transient SimpleDateFormat dateFormat;

	/**
	 * Points at the cells of the row being bound. getView sets it just before calling bindRow,
	 * which reads it, so bindRow is only valid when called from getView.
	 */
	private transient RowViewHolder holder;

	public RosterHistoryAdapter(final Context context, final JSONArray content) {
		super(context, content);

		// A Keys.av value of 0, which is also the value when the setting is unset, selects
		// Locale.TAIWAN. Any other value selects Locale.US with the same pattern.
		if (Prefs.get(appContext,
				Keys.av, 0) == 0) {
			dateFormat = new SimpleDateFormat(
					appContext.getString(R.string.format_display_day), Locale.TAIWAN);
		} else {
			dateFormat = new SimpleDateFormat(
					appContext.getString(R.string.format_display_day), Locale.US);
		}
	}

	private final void bindRow(final int position) {
		final JSONObject map = (JSONObject) rows.get(position);

		if (StringUtils.isEmpty(map.get(Keys.b))) {
			// Each cell is cleared first because row views are recycled and would otherwise keep
			// the previous row's text.
			holder.timeView.setText("");
			try {
				// All parts are converted before setText runs, so a parse failure in Keys.bh or
				// Keys.T sets nothing and the cell stays empty. The text reads: the date of
				// Keys.bh, a newline, the short time of Keys.bh, an arrow, then the short time of
				// Keys.T.
				holder.timeView
						.setText(StringUtils.join(Dates.convert(
								Dates.DATE_TIME, dateFormat,
								StringUtils.toText(map.get(Keys.bh))),
								"\n",
								Dates.convert(Dates.DATE_TIME,
										Dates.SHORT_TIME,
										StringUtils.toText(map
												.get(Keys.bh))), " \u25ba ",
								Dates.convert(Dates.DATE_TIME,
										Dates.SHORT_TIME,
										StringUtils.toText(map
												.get(Keys.T)))));
			} catch (final ParseException e) {
				// unparsable times leave the cell empty
			}
			holder.locationView.setText("");
			// Location appears only when both Keys.z and Keys.ar are non-empty, with Keys.z on the
			// first line and Keys.ar on the second.
			if ((!StringUtils.isEmpty(map.get(Keys.ar)))
					&& (!StringUtils.isEmpty(map.get(Keys.z)))) {
				holder.locationView.setText(StringUtils.join(
						StringUtils.toText(map.get(Keys.z)),
						"\n",
						StringUtils.toText(map.get(Keys.ar))));
			}
			holder.statusView.setText("");
			// An empty Keys.bw leaves the status cell blank.
			if (!StringUtils.isEmpty(map.get(Keys.bw))) {
				holder.statusView.setText(StringUtils.toText(map
						.get(Keys.bw)));
			}
		} else {
			holder.timeView.setText(datetimeLabel);
			holder.locationView.setText(districtLabel);
			holder.statusView.setText(hoursLabel);
		}
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view;
		// A new row view gets a new holder stored as its tag, and a recycled view brings back its
		// own holder.
		if (convertView == null) {
			holder = new RowViewHolder(this);

			final LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.adp_roster_history, parent, false);

			holder.timeView = (TextView) view.findViewById(R.id.txtTime);
			holder.locationView = (TextView) view.findViewById(R.id.txtLocation);
			holder.statusView = (TextView) view.findViewById(R.id.txtStatus);

			view.setOnTouchListener(new TapTouchListener(appContext, new RowTouchListener(this)));
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (RowViewHolder) view.getTag();
		}
		// Binding runs for new and recycled views alike, after holder points at this row's cells.
		bindRow(position);
		return view;
	}
}
