package com.brilelix.driver.main.duty;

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
		// Reschedules outer.rangeCheckRunnable so the check keeps repeating. The delay is in
		// milliseconds.
		outer.handler.postDelayed(outer.rangeCheckRunnable, android.support.v4.a.a.a_2.b(outer.b, "R3stAdur", 10000));
	}
}
