package com.brilelix.driver.main.schedule;

import android.support.v4.i.Dates;
import android.text.format.DateUtils;

import java.util.Date;

/**
 * Advances the header clock by one second per tick and reposts itself. Only removeCallbacks on the
 * fragment's handler stops it.
 */
class ScheduleClockTicker implements Runnable
{
	final ScheduleHistoryFragment fragment;

	ScheduleClockTicker(ScheduleHistoryFragment scheduleFragment)
	{
		fragment = scheduleFragment;
	}

	@Override
	public void run()
	{
		// Update timestamp
		Date datetime = Dates.now().getTime();

		// The shown time moves exactly one second per tick. The advanced value is passed back to
		// Dates.setClock before it is displayed.
		datetime.setTime(datetime.getTime() + DateUtils.SECOND_IN_MILLIS);
		Dates.setClock(datetime);

		fragment.headerText.setText(fragment.dateFormat.format(datetime));

		// The next tick is posted one second after this one finishes, so small delays add up over
		// time.
		fragment.handler.postDelayed(fragment.clockTick, DateUtils.SECOND_IN_MILLIS);
	}// run()
}
