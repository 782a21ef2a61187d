package com.brilelix.driver.main.schedule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ParseException;
import android.support.v4.view.bf;
import android.support.v4.widget.ad;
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
public class ScheduleAdapter extends ad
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
	 * Built once for each adapter, with Locale.US, so row times do not follow the device locale.
	 */
	private final transient SimpleDateFormat dateFormat;

	public ScheduleAdapter(Context context, org.json.simple.JSONArray jsonArray)
	{
		super(context, jsonArray);

		// Init resources
		deleteIcon =
		android.support.v4.graphics.a.a_2.a(b, R.drawable.icon_delete, android.support.v4.graphics.a.a_2.a(20));

		// Init formatters
		dateFormat =
		new SimpleDateFormat(android.support.v4.i.d.c, Locale.US);
	}

	/**
	 * Fills the row that getView has just stored in holder. It must be called only after holder is
	 * set for this convertView.
	 */
	private final void bindView(int position)
	{
		// Get schedule from JSON array
		org.json.simple.JSONObject scheduleObject = (org.json.simple.JSONObject) c.get(position);
		Date datetime;

		// Setup delete button
		holder.menuButton.setEnabled(true);
		// The listener is rebuilt on every bind, so a recycled row acts on its current schedule
		// and not on the one it showed before.
		holder.menuButton.setOnTouchListener(new bf(a, new ScheduleItemActionListener(this,
		scheduleObject)));
		holder.menuButton.setImageDrawable(deleteIcon);

		/*
		 * 获取排班開始時間 next_run_date (long)
		 */
		datetime = android.support.v4.i.d.a().getTime();

		// next_run_date is stored as a long and parsed back from its string form as epoch
		// milliseconds. Text that is not numeric throws NumberFormatException.
		datetime.setTime(Long.parseLong(android.support.v4.d.c_2.b(scheduleObject.get("next_run_date"))));

		/*
		 * 获取排班結束時間 next_run_date2 (long)
		 */
		Date datetime2 = android.support.v4.i.d.a().getTime();
		datetime2.setTime(Long.parseLong(android.support.v4.d.c_2.b(scheduleObject.get("next_run_date2"))));

		/**
		 * 顯示開始與結束時間
		 */
		holder.titleText.setText(new StringBuilder(dateFormat.format(datetime)).append(" ► ").append(
		dateFormat.format(datetime2)).toString());

		// Recycled rows keep their previous ticks, so all seven boxes are cleared before this
		// row's weekdays are applied.
		holder.checkBox1.setChecked(false);
		holder.checkBox2.setChecked(false);
		holder.checkBox3.setChecked(false);
		holder.checkBox4.setChecked(false);
		holder.checkBox5.setChecked(false);
		holder.checkBox6.setChecked(false);
		holder.checkBox7.setChecked(false);

		String weekdayData = android.support.v4.d.c_2.b(scheduleObject.get("weekday"));

		// An empty weekday string means a date-range schedule. The weekday boxes are hidden and
		// start_date to end_date is shown instead.
		if ("".equals(weekdayData)) {
			holder.contentLayout.setVisibility(View.GONE);
			try {
				// Convert from timestamp
				datetime = android.support.v4.i.d.a().getTime();
				datetime.setTime(Long.parseLong(android.support.v4.d.c_2.b(scheduleObject.get("start_date"))));
				Date datetime3 = android.support.v4.i.d.a().getTime();
				datetime3.setTime(Long.parseLong(android.support.v4.d.c_2.b(scheduleObject.get("end_date"))));

				holder.timeText.setVisibility(View.VISIBLE);
				holder.timeText.setText(new StringBuilder(android.support.v4.i.d.a(
				android.support.v4.i.d.a, datetime)).append(" ► ").append(
				android.support.v4.i.d.a(android.support.v4.i.d.a, datetime3)).toString());

			}
			catch (ParseException e) {
				// Omit exception
			}
		}
		else {
			// Weekdays are matched as "(1)" to "(7)" tokens anywhere in the string. For example,
			// "(1)(3)" ticks boxes 1 and 3 only.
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
			// A new holder is made only for a fresh view. Recycled views bring theirs back through
			// getTag.
			holder = new ScheduleItemViewHolder(this);

			// Inflate view
			convertView =
			LayoutInflater.from(a).inflate(R.layout.adp_schedule_history, parent, false);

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
			
			
			// The boxes are display-only. Disabling them keeps touches from changing state that
			// bindView resets on every bind.
			holder.checkBox1.setEnabled(false);
			holder.checkBox2.setEnabled(false);
			holder.checkBox3.setEnabled(false);
			holder.checkBox4.setEnabled(false);
			holder.checkBox5.setEnabled(false);
			holder.checkBox6.setEnabled(false);
			holder.checkBox7.setEnabled(false);

			// Listen to empty space click event
			convertView.setOnTouchListener(new bf(b, new EmptyClickListener(this)));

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
