package com.brilelix.driver.main.duty;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class SwitchTabListener implements bh {
	final DutyFragment outer;  
	SwitchTabListener(DutyFragment dutyFragment) {
		outer = dutyFragment;
	}

	/**
	 * Always switches to tab index 7, whatever view was clicked.
	 */
	@Override
	public void a(View view) {
		((Act_Main) outer.b).showMessage(7);
	}
}
