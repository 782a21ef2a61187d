/*
 * Tap listener that asks the fragment for more duty history: it shows a message, then enlarges
 * pageSize and resubmits.
 */
package com.brilelix.driver.main.duty;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

class LoadMoreListener implements TapListener {
	final DutyFragment outer;  
	LoadMoreListener(DutyFragment dutyFragment) {
		outer = dutyFragment;
	}

	@Override
	public void onTap(View view) {
		((Act_Main) outer.activity).showMessage(outer.context.getString(R.string.alert_more_data)); 
		// Each tap adds three (10 becomes 13), and the request is resent from 0 with the larger
		// size.
		outer.pageSize+=3;
		outer.submitDutyChange(0, outer.pageSize);
	}
}
