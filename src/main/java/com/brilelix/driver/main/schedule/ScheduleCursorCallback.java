/*
 * Receives the cursor from the SqlStatement started by ScheduleHistoryFragment.loadSchedules. It
 * turns each row into a JSON object in a fresh scheduleList, which replaces the previous list. It
 * then closes the cursor and has the fragment show the list only if at least one row was read.
 */
package com.brilelix.driver.main.schedule;

import android.database.Cursor;
import android.support.v4.b.a.SqlCallback;

class ScheduleCursorCallback implements SqlCallback
{
	final ScheduleHistoryFragment fragment;

	ScheduleCursorCallback(ScheduleHistoryFragment scheduleFragment)
	{
		fragment = scheduleFragment;
	}

	/**
	 * 讀取排班資料的cursor並依欄位順序轉為json資料
	 */
	@Override
	public void onResult(Cursor cursor)
	{
		// Publish results
		fragment.scheduleList = new org.json.simple.JSONArray();

		// Run through results
		while (cursor.moveToNext()) {
			org.json.simple.JSONObject scheduleObject = new org.json.simple.JSONObject();

			// Columns are read by index, so the query must return them in exactly this order, 0 to
			// 10. ScheduleAdapter later parses the four date longs back with Long.parseLong.
			scheduleObject.put("id", cursor.getInt(0));
			scheduleObject.put("title", cursor.getString(1));
			scheduleObject.put("count", cursor.getInt(2));
			scheduleObject.put("enable", cursor.getInt(3));
			scheduleObject.put("next_run_date", cursor.getLong(4));
			scheduleObject.put("next_run_date2", cursor.getLong(5));
			scheduleObject.put("start_date", cursor.getLong(6));
			scheduleObject.put("end_date", cursor.getLong(7));
			scheduleObject.put("period", cursor.getInt(8));
			scheduleObject.put("weekday", cursor.getString(9));
			scheduleObject.put("remark", cursor.getString(10));

			// Build new array
			fragment.scheduleList.add(scheduleObject);
		}// end while

		// Close cursor
		cursor.close();

		// Display or hide list
		boolean result = !fragment.scheduleList.isEmpty();

		// Show results
		fragment.showResults(result);
	}// onResult()

}
