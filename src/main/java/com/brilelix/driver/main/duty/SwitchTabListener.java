/*
 * Tap listener that asks the hosting Act_Main to show page 7; outer.activity must be an Act_Main
 * or the cast throws.
 */
package com.brilelix.driver.main.duty;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class SwitchTabListener implements TapListener {
	final DutyFragment outer;  
	SwitchTabListener(DutyFragment dutyFragment) {
		outer = dutyFragment;
	}

	@Override
	public void onTap(View view) {
		((Act_Main) outer.activity).showPage(7);
	}
}
