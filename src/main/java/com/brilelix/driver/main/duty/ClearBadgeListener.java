package com.brilelix.driver.main.duty;

import android.support.v4.view.bh;
import android.view.View;

class ClearBadgeListener implements bh {
	final DutyFragment outer;  
	ClearBadgeListener(DutyFragment dutyFragment) {
		outer = dutyFragment;
	}

	@Override
	public void a(View view) {
		// The clicked view is ignored, so every source triggers the same call.
		android.support.v4.i.s.a();
	}
}
