package com.brilelix.driver.main.roster;

import android.content.Context;
import android.support.v4.d.c_2;
import android.support.v4.h.a_2;
import android.support.v4.view.bf;
import android.support.v4.widget.ad;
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
 * Rows where c_2.a holds for field a_2.b are filled from data. Other rows show the column header
 * labels.
 */
public class RosterHistoryAdapter extends ad {

	private final transient String hoursLabel = b
			.getString(R.string.roster_hours);

	private final transient String datetimeLabel = b
			.getString(R.string.roster_datetime);

	private final transient String districtLabel = b
			.getString(R.string.roster_district);

	private final transient SimpleDateFormat dateFormat;

	private transient RowViewHolder holder;

	public RosterHistoryAdapter(final Context context, final JSONArray content) {
		super(context, content);

		// An unset setting reads as 0, which selects the Taiwan locale. Any other value selects
		// US.
		if (android.support.v4.a.a.a_2.b(b,
				a_2.av, 0) == 0) {
			dateFormat = new SimpleDateFormat(
					b.getString(R.string.format_display_day), Locale.TAIWAN);
		} else {
			dateFormat = new SimpleDateFormat(
					b.getString(R.string.format_display_day), Locale.US);
		}
	}

	private final void bindRow(final int position) {
		final JSONObject map = (JSONObject) c.get(position);

		if (c_2.a((Object) map.get(a_2.b))) {
			holder.timeView.setText("");
			// Cleared before parsing, so an unparsable time leaves the cell empty instead of
			// showing a recycled row's text.
			try {
				holder.timeView
						.setText(c_2.a(android.support.v4.i.d.a(
								android.support.v4.i.d.d, dateFormat,
								c_2.b(map.get(a_2.bh))),
								"\n",
								android.support.v4.i.d.a(android.support.v4.i.d.d,
										android.support.v4.i.d.c,
										c_2.b(map
												.get(a_2.bh))), " \u25ba ",
								android.support.v4.i.d.a(android.support.v4.i.d.d,
										android.support.v4.i.d.c,
										c_2.b(map
												.get(a_2.T)))));
			} catch (final ParseException e) {
				// unparsable times leave the cell empty
			}
			// Cleared first so a recycled row drops its old location when the condition below
			// fails.
			holder.locationView.setText("");
			if ((!c_2.a((Object) map.get(a_2.ar)))
					&& (!c_2.a((Object) map.get(a_2.z)))) {
				holder.locationView.setText(c_2.a(
						c_2.b(map.get(a_2.z)),
						"\n",
						c_2.b(map.get(a_2.ar))));
			}
			// Cleared first so a recycled row drops its old status.
			holder.statusView.setText("");
			if (!c_2.a((Object) map.get(a_2.bw))) {
				holder.statusView.setText(c_2.b(map
						.get(a_2.bw)));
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
		if (convertView == null) {
			// holder is one shared field reset on every getView call. bindRow reads it right
			// after, so this order must hold.
			holder = new RowViewHolder(this);

			final LayoutInflater inflater = LayoutInflater.from(a);
			view = inflater.inflate(R.layout.adp_roster_history, parent, false);

			holder.timeView = (TextView) view.findViewById(R.id.txtTime);
			holder.locationView = (TextView) view.findViewById(R.id.txtLocation);
			holder.statusView = (TextView) view.findViewById(R.id.txtStatus);

			view.setOnTouchListener(new bf(b, new RowTouchListener(this)));
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (RowViewHolder) view.getTag();
		}
		bindRow(position);
		return view;
	}
}
