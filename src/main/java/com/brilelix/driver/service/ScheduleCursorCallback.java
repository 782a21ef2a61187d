/*
 * Processes the rows of the crontab query: for each schedule it decides whether it applies now,
 * fires at most one of its two run times, and writes the advanced schedule back through
 * socket.crontabDatabase.saveCrontab. A row applies when its count is non-zero and either, with no
 * weekday list, the time from Dates.now() lies strictly between its start and end date, or today's
 * day of week appears in the weekday list. A due first run time triggers socket.sendHeartbeat;
 * otherwise a due second run time triggers socket.sendPollRequest. A reschedule is stored only
 * when that send returns true.
 */
package com.brilelix.driver.service;

import android.database.Cursor;
import android.support.v4.b.a.SqlCallback;
import android.support.v4.d.StringUtils;
import android.support.v4.i.Dates;

import java.util.Calendar;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

class ScheduleCursorCallback implements SqlCallback
{
    final ScheduleCheckTask task;

    ScheduleCursorCallback(ScheduleCheckTask task)
    {
        this.task = task;
    }

    @Override
    public void onResult(Cursor cursor)
    {
        JSONArray jArray = new JSONArray();

        while (cursor.moveToNext())
        {
            JSONObject jObject = new JSONObject();
            // Columns are read by position, so the crontab query must select id, title, count,
            // enable, both run dates, start and end date, period, weekday and remark in exactly
            // this order.
            jObject.put("id", cursor.getInt(0));
            jObject.put("title", cursor.getString(1));
            jObject.put("count", cursor.getInt(2));
            jObject.put("enable", cursor.getInt(3));
            jObject.put("next_run_date", cursor.getLong(4));
            jObject.put("next_run_date2", cursor.getLong(5));
            jObject.put("start_date", cursor.getLong(6));
            jObject.put("end_date", cursor.getLong(7));
            jObject.put("period", cursor.getInt(8));
            jObject.put("weekday", cursor.getString(9));
            jObject.put("remark", cursor.getString(10));
            jArray.add(jObject);

            // Each numeric field goes through StringUtils.toText and is parsed again; a value that
            // does not parse throws NumberFormatException out of onResult.
            int position = Integer.parseInt(StringUtils.toText(jObject.get("id")));
            String title = StringUtils.toText(jObject.get("title"));
            int count = Integer.parseInt(StringUtils.toText(jObject.get("count")));
            int enable = Integer.parseInt(StringUtils.toText(jObject.get("enable")));
            long next_runtime = Long.parseLong(StringUtils.toText(jObject.get("next_run_date")));
            long next_runtime2 = Long.parseLong(StringUtils.toText(jObject.get("next_run_date2")));
            long start_date = Long.parseLong(StringUtils.toText(jObject.get("start_date")));
            long end_date = Long.parseLong(StringUtils.toText(jObject.get("end_date")));
            long period = Long.parseLong(StringUtils.toText(jObject.get("period")));
            String weekday = StringUtils.toText(jObject.get("weekday"));
            String remark = StringUtils.toText(jObject.get("remark"));

            // Calendars for the two stored run times, in milliseconds since the epoch;
            // next_runtime2_calendar is written back unchanged when only the first run fires.
            Calendar next_runtime_calendar = Dates.now();
            next_runtime_calendar.setTimeInMillis(next_runtime);

            Calendar next_runtime2_calendar = Dates.now();
            next_runtime2_calendar.setTimeInMillis(next_runtime2);

            // without weekdays the schedule is valid between its start and end date
            boolean valid_weekday = false;

            if ("".equals(weekday))
            {
                Calendar now = Dates.now();

                Calendar start_calendar = Dates.now();
                start_calendar.setTimeInMillis(start_date);

                Calendar end_calendar = Dates.now();
                end_calendar.setTimeInMillis(end_date);

                // Both bounds are strict, so the schedule does not apply at exactly start_date or
                // end_date: with start 09:00 and end 17:00 on one day it applies at 12:00 but not
                // at 17:00.
                if (now.getTime().after(start_calendar.getTime()) && now.getTime().before(end_calendar.getTime()))
                {
                    valid_weekday = true;
                }
            }
            else if (weekday.contains(StringUtils.A + Dates.now().get(Calendar.DAY_OF_WEEK) + StringUtils.B))
            {
                // With weekdays set, today's DAY_OF_WEEK (1 = Sunday to 7 = Saturday) must appear
                // between StringUtils.A and StringUtils.B. The start and end dates are not checked here.
                valid_weekday = true;
            }

            // A count of 0 disables the row; positive counts are used up one per run below, and
            // negative counts never reach 0, so they repeat without limit.
            if (count != 0 && valid_weekday)
            {
                // check if the first run time is due
                if (next_runtime_calendar.getTime().before(Dates.now().getTime()))
                {
                    // If sendHeartbeat returns false nothing is saved, so the run time stays in
                    // the past and the row fires again on the next query. The second run time is
                    // not considered while the first is due.
                    if (task.socket.sendHeartbeat()) {
                        // schedule next run
                        Calendar calendar = Calendar.getInstance();
                        // The next run counts from the time of firing, not from the stored run
                        // time, so a late check causes no catch-up runs; period is in
                        // milliseconds.
                        calendar.setTimeInMillis(Dates.now().getTimeInMillis() + period);

                        // Only seconds are zeroed; milliseconds keep their value.
                        calendar.set(Calendar.SECOND, 0);

                        if ("".equals(weekday))
                        {
                            // Without weekdays the next run is now plus period. For example, now
                            // 10:00:30 with period 3600000 gives 11:00:30, then 11:00:00.
                        }
                        else
                        {
                            // Steps forward by whole periods until the day of week is one in the
                            // weekday list, and the loop ends only once such a day is reached. For
                            // example, with period 86400000 and only Monday listed, a Friday
                            // result moves three steps to Monday.
                            boolean stop = false;
                            while (!stop)
                            {
                                if (weekday.contains(StringUtils.A + calendar.get(Calendar.DAY_OF_WEEK) + StringUtils.B))
                                {
                                    stop = true;
                                }
                                else
                                {
                                    calendar.setTimeInMillis(calendar.getTimeInMillis() + period);
                                }
                            }
                        }

                        // store the updated schedule
                        if (count > 0)
                        {
                            // Positive count: one run is used up, so a row saved with count 1
                            // becomes 0 and stops firing. The row id goes back under "position",
                            // not "id".
                            JSONObject jUpdate = new JSONObject();
                            jUpdate.put("position", position);
                            jUpdate.put("title", title);
                            jUpdate.put("count", count - 1);
                            jUpdate.put("enable", enable);
                            jUpdate.put("next_run_date", calendar.getTimeInMillis());
                            jUpdate.put("next_run_date2", next_runtime2_calendar.getTimeInMillis());
                            jUpdate.put("start_date", start_date);
                            jUpdate.put("end_date", end_date);
                            jUpdate.put("period", period);
                            jUpdate.put("weekday", weekday);
                            jUpdate.put("remark", remark);
                            task.socket.crontabDatabase.saveCrontab(jUpdate);
                        }
                        else
                        {
                            // Negative count: stored unchanged, so the schedule keeps repeating.
                            JSONObject jUpdate = new JSONObject();
                            jUpdate.put("position", position);
                            jUpdate.put("title", title);
                            jUpdate.put("count", count);
                            jUpdate.put("enable", enable);
                            jUpdate.put("next_run_date", calendar.getTimeInMillis());
                            jUpdate.put("next_run_date2", next_runtime2_calendar.getTimeInMillis());
                            jUpdate.put("start_date", start_date);
                            jUpdate.put("end_date", end_date);
                            jUpdate.put("period",period);
                            jUpdate.put("weekday", weekday);
                            jUpdate.put("remark", remark);
                            task.socket.crontabDatabase.saveCrontab(jUpdate);
                        }
                    }
                }
                // check if the second run time is due
                else if (next_runtime2_calendar.getTime().before(Dates.now().getTime()))
                {
                    // Checked only when the first run time is not due; on success the second run
                    // time advances and the first is written back unchanged. A false return saves
                    // nothing, as above.
                    if (task.socket.sendPollRequest()) {
                        // schedule next run
                        Calendar calendar = Calendar.getInstance();
                        // Same rule as for the first run: now plus period, seconds zeroed, then
                        // moved to a listed weekday.
                        calendar.setTimeInMillis(Dates.now().getTimeInMillis() + period);

                        calendar.set(Calendar.SECOND, 0);

                        if ("".equals(weekday)) {
                            // Without weekdays the next run is now plus period, as above.
                        } else {
                            boolean stop = false;
                            while (!stop) {
                                if (weekday.contains(StringUtils.A + calendar.get(Calendar.DAY_OF_WEEK) + StringUtils.B)) {
                                    stop = true;
                                } else {
                                    calendar.setTimeInMillis(calendar.getTimeInMillis() + period);
                                }
                            }
                        }

                        // store the updated schedule
                        if (count > 0) {
                            // Same count handling as above, while next_run_date keeps its stored
                            // value.
                            JSONObject jUpdate = new JSONObject();
                            jUpdate.put("position", position);
                            jUpdate.put("title", title);
                            jUpdate.put("count", count - 1);
                            jUpdate.put("enable", enable);
                            jUpdate.put("next_run_date", next_runtime_calendar.getTimeInMillis());
                            jUpdate.put("next_run_date2", calendar.getTimeInMillis());
                            jUpdate.put("start_date", start_date);
                            jUpdate.put("end_date", end_date);
                            jUpdate.put("period", period);
                            jUpdate.put("weekday", weekday);
                            jUpdate.put("remark", remark);
                            task.socket.crontabDatabase.saveCrontab(jUpdate);
                        } else {
                            JSONObject jUpdate = new JSONObject();
                            jUpdate.put("position", position);
                            jUpdate.put("title", title);
                            jUpdate.put("count", count);
                            jUpdate.put("enable", enable);
                            jUpdate.put("next_run_date", next_runtime_calendar.getTimeInMillis());
                            jUpdate.put("next_run_date2", calendar.getTimeInMillis());
                            jUpdate.put("start_date", start_date);
                            jUpdate.put("end_date", end_date);
                            jUpdate.put("period", period);
                            jUpdate.put("weekday", weekday);
                            jUpdate.put("remark", remark);
                            task.socket.crontabDatabase.saveCrontab(jUpdate);
                        }
                    }
                }
            }
        }

        // Closed once every row has been processed.
        cursor.close();
    }
}
