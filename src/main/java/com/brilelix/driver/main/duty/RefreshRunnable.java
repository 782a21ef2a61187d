/*
 * Periodic range check: each run calls checkLocationRange, then posts outer.rangeCheckRunnable on
 * outer.handler again.
 */
package com.brilelix.driver.main.duty;

import android.support.v4.a.a.Prefs;

/**
 * Runs the fragment's check and reschedules itself
 */
class RefreshRunnable implements Runnable {
	final DutyFragment outer;
	RefreshRunnable(DutyFragment dutyFragment) {
		outer = dutyFragment;
	}
	@Override
	public void run() {
		outer.checkLocationRange();
		// The delay comes from a stored preference, with 10000 ms as its fallback.
		outer.handler.postDelayed(outer.rangeCheckRunnable, Prefs.get(outer.activity, "R3stAdur", 10000));
	}
}
