/*
 * Adapter for the schedule history list. Each JSON row built by ScheduleCursorCallback becomes a
 * view with a start ► end time title, a delete button, and either seven read-only weekday boxes or
 * a date range. getView creates or reuses a row view and stores its ScheduleItemViewHolder in the
 * shared holder field, and bindView then fills that holder for the position. bindView reads the
 * field rather than taking a parameter, so it must run right after getView has set it.
 */
package com.brilelix.driver.main.schedule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ParseException;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.i.Dates;
import android.support.v4.view.TapTouchListener;
import android.support.v4.widget.JsonArrayAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelix.driver.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 排班歷史列表的adapter，顯示排班的時間與星期
 * 
 */
public class ScheduleAdapter extends JsonArrayAdapter
{
	/**
	 * 刪除按鈕的圖示
	 */
	private final transient Drawable deleteIcon;

	/**
	 * 列表項目的view holder
	 */
	private transient ScheduleItemViewHolder holder;
	/**
	 * Formats the row title times with Dates.SHORT_TIME in Locale.US. This is fixed, unlike the
	 * fragment's header format, which picks Locale.TAIWAN or Locale.US.
	 */
	private final transient SimpleDateFormat dateFormat;

	public ScheduleAdapter(Context context, org.json.simple.JSONArray jsonArray)
	{
		super(context, jsonArray);

		// Init resources
		deleteIcon =
		DisplayUtils.scaledDrawable(appContext, R.drawable.icon_delete, DisplayUtils.dpToPx(20));

		// Init formatters
		dateFormat =
		new SimpleDateFormat(Dates.SHORT_TIME, Locale.US);
	}

	/**
	 * Fills the current holder from the row at position. The timestamps are epoch milliseconds
	 * stored as longs, and a missing or non-numeric value makes Long.parseLong throw
	 * NumberFormatException.
	 */
	private final void bindView(int position)
	{
		// Get schedule from JSON array
		org.json.simple.JSONObject scheduleObject = (org.json.simple.JSONObject) rows.get(position);
		Date datetime;

		// Setup delete button
		holder.menuButton.setEnabled(true);
		// A new listener is bound to this row's object on every bind. A reused row view therefore
		// acts on the schedule it currently shows, not the one it was created for.
		holder.menuButton.setOnTouchListener(new TapTouchListener(context, new ScheduleItemActionListener(this,
		scheduleObject)));
		holder.menuButton.setImageDrawable(deleteIcon);

		/*
		 * 获取排班開始時間 next_run_date (long)
		 */
		datetime = Dates.now().getTime();

		// The Date from Dates.now() only supplies an instance. setTime overwrites it, so only the
		// stored milliseconds are shown.
		datetime.setTime(Long.parseLong(StringUtils.toText(scheduleObject.get("next_run_date"))));

		/*
		 * 获取排班結束時間 next_run_date2 (long)
		 */
		Date datetime2 = Dates.now().getTime();
		datetime2.setTime(Long.parseLong(StringUtils.toText(scheduleObject.get("next_run_date2"))));

		/**
		 * 顯示開始與結束時間
		 */
		holder.titleText.setText(new StringBuilder(dateFormat.format(datetime)).append(" ► ").append(
		dateFormat.format(datetime2)).toString());

		// Row views are reused, so all seven boxes are cleared before the weekday string is
		// applied. Without this, a recycled view would keep ticks from an earlier schedule.
		holder.checkBox1.setChecked(false);
		holder.checkBox2.setChecked(false);
		holder.checkBox3.setChecked(false);
		holder.checkBox4.setChecked(false);
		holder.checkBox5.setChecked(false);
		holder.checkBox6.setChecked(false);
		holder.checkBox7.setChecked(false);

		String weekdayData = StringUtils.toText(scheduleObject.get("weekday"));

		// An empty weekday string selects the date-range layout. The weekday boxes are hidden and
		// start_date ► end_date is shown in Dates.DATE format.
		if ("".equals(weekdayData)) {
			holder.contentLayout.setVisibility(View.GONE);
			try {
				// Convert from timestamp
				datetime = Dates.now().getTime();
				datetime.setTime(Long.parseLong(StringUtils.toText(scheduleObject.get("start_date"))));
				Date datetime3 = Dates.now().getTime();
				datetime3.setTime(Long.parseLong(StringUtils.toText(scheduleObject.get("end_date"))));

				// Visibility is set in both branches because a reused view may arrive with
				// timeText hidden by the weekday branch.
				holder.timeText.setVisibility(View.VISIBLE);
				holder.timeText.setText(new StringBuilder(Dates.format(
				Dates.DATE, datetime)).append(" ► ").append(
				Dates.format(Dates.DATE, datetime3)).toString());

			}
			catch (ParseException e) {
				// Omit exception
			}
		}
		else {
			// Each day is matched by the token "(n)" anywhere in the string. For example,
			// "(1)(3)(5)" ticks boxes 1, 3 and 5, while a bare "135" ticks none.
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.timeText.setVisibility(View.GONE);
			if (weekdayData.contains("(1)")) {
				holder.checkBox1.setChecked(true);
			}
			if (weekdayData.contains("(2)")) {
				holder.checkBox2.setChecked(true);
			}
			if (weekdayData.contains("(3)")) {
				holder.checkBox3.setChecked(true);
			}
			if (weekdayData.contains("(4)")) {
				holder.checkBox4.setChecked(true);
			}
			if (weekdayData.contains("(5)")) {
				holder.checkBox5.setChecked(true);
			}
			if (weekdayData.contains("(6)")) {
				holder.checkBox6.setChecked(true);
			}
			if (weekdayData.contains("(7)")) {
				holder.checkBox7.setChecked(true);
			}
		}
	}// bindView()

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Build view holder
		if (convertView == null) {
			// A holder is created only for a newly inflated view. It is stored with setTag and
			// read back when Android passes the same view in again.
			holder = new ScheduleItemViewHolder(this);

			// Inflate view
			convertView =
			LayoutInflater.from(context).inflate(R.layout.adp_schedule_history, parent, false);

			// Bind to views
			holder.titleText = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.timeText = (TextView) convertView.findViewById(R.id.txtDate);
			holder.menuButton = (ImageButton) convertView.findViewById(R.id.btnDelete);
			holder.checkBox1 = (CheckBox) convertView.findViewById(R.id.cboxWeekday1);
			holder.checkBox2 = (CheckBox) convertView.findViewById(R.id.cboxWeekday2);
			holder.checkBox3 = (CheckBox) convertView.findViewById(R.id.cboxWeekday3);
			holder.checkBox4 = (CheckBox) convertView.findViewById(R.id.cboxWeekday4);
			holder.checkBox5 = (CheckBox) convertView.findViewById(R.id.cboxWeekday5);
			holder.checkBox6 = (CheckBox) convertView.findViewById(R.id.cboxWeekday6);
			holder.checkBox7 = (CheckBox) convertView.findViewById(R.id.cboxWeekday7);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.layoutWeekday);
			
			
			// The boxes are disabled once, at inflation, so they only display days. The setting
			// persists when the view is reused.
			holder.checkBox1.setEnabled(false);
			holder.checkBox2.setEnabled(false);
			holder.checkBox3.setEnabled(false);
			holder.checkBox4.setEnabled(false);
			holder.checkBox5.setEnabled(false);
			holder.checkBox6.setEnabled(false);
			holder.checkBox7.setEnabled(false);

			// Listen to empty space click event
			convertView.setOnTouchListener(new TapTouchListener(appContext, new EmptyClickListener(this)));

			// Set view holder to view
			convertView.setTag(holder);

		}
		else {
			// Restore view from view holder
			holder = (ScheduleItemViewHolder) convertView.getTag();
		}// end if

		// Bind views
		bindView(position);

		// Return bound view
		return convertView;
	}// getView()
}
