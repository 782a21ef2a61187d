package com.brilelix.driver.main.orderhistory;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Touch callback for summary rows. It keeps the adapter and takes no action.
 */
class RowTouchListener implements bh {

	final SummaryAdapter adapter;

	RowTouchListener(SummaryAdapter summaryAdapter) {
		adapter = summaryAdapter;
	}

	@Override
	public void a(View view) {
		// do nothing
	}

}
