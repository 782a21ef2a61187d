/*
 * SummaryAdapter.getView attaches this to each summary row. onTap is empty, so tapping a row
 * triggers nothing.
 */
package com.brilelix.driver.main.orderhistory;

import android.support.v4.view.TapListener;
import android.view.View;

class RowTouchListener implements TapListener {

	final SummaryAdapter adapter;

	RowTouchListener(SummaryAdapter summaryAdapter) {
		adapter = summaryAdapter;
	}

	@Override
	public void onTap(View view) {
		// do nothing
	}

}
