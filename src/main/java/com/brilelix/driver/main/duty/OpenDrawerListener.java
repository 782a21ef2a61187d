package com.brilelix.driver.main.duty;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class OpenDrawerListener implements bh {

	final DutyFragment outer;  
	OpenDrawerListener(DutyFragment dutyFragment) {
		outer = dutyFragment;
	}

	/**
	 * The clicked view is ignored. outer.b must be an Act_Main or the cast throws.
	 */
	@Override
	public void a(View view) {
		((Act_Main) outer.b).openDrawer();
	}
}
