package com.brilelix.driver.main.duty;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class OpenDrawerListener implements TapListener {

	final DutyFragment outer;  
	OpenDrawerListener(DutyFragment dutyFragment) {
		outer = dutyFragment;
	}

	/**
	 * The clicked view is ignored. outer.activity must be an Act_Main or the cast throws.
	 */
	@Override
	public void onTap(View view) {
		((Act_Main) outer.activity).openDrawer();
	}
}
