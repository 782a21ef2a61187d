/*
 * Tap callback given to each history row's TapTouchListener; its onTap does nothing, so row taps
 * trigger no action here.
 */
package com.brilelix.driver.main.duty;

import android.support.v4.view.TapListener;
import android.view.View;

class EmptyClickListener implements TapListener {

final DutyHistoryAdapter adapter;

	EmptyClickListener(DutyHistoryAdapter dutyHistoryAdapter) {
		adapter = dutyHistoryAdapter;
	}

	@Override
	public void onTap(View view) {		
	}
}
