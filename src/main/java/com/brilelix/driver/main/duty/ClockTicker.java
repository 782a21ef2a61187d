package com.brilelix.driver.main.duty;

import android.support.v4.i.Dates;

import java.util.Date;

class ClockTicker implements Runnable {

	final DutyFragment outer;

	ClockTicker(final DutyFragment outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		// advance the stored clock by one second and show it
		final Date time = Dates.now().getTime();
		// Adds 1000 ms, e.g. 12:00:00 becomes 12:00:01, then posts outer.loadRunnable after
		// another 1000 ms.
		time.setTime(time.getTime() + 1000L);
		Dates.setClock(time);
		outer.header.setText(outer.dateFormat.format(time));
		outer.handler.postDelayed(outer.loadRunnable, 1000L);
	}
}
