/*
 * Caches the twenty text views of one summary row, so SummaryAdapter.getView looks them up once
 * per inflated view. The holder is stored as the view's tag and read back when the list recycles
 * that view.
 */
package com.brilelix.driver.main.orderhistory;

import android.widget.TextView;

final class ViewHolder {

	final SummaryAdapter adapter;
	transient TextView logEndDate;
	transient TextView logEndLocation;
	transient TextView logStartDate;
	transient TextView logStartLocation;
	transient TextView key1Label;
	transient TextView value1Text;
	transient TextView key2Label;
	transient TextView value2Text;
	transient TextView key3Label;
	transient TextView value3Text;
	transient TextView key4Label;
	transient TextView value4Text;
	transient TextView key5Label;
	transient TextView value5Text;
	transient TextView key6Label;
	transient TextView value6Text;
	transient TextView key7Label;
	transient TextView value7Text;
	transient TextView key8Label;
	transient TextView value8Text;

	ViewHolder(SummaryAdapter summaryAdapter) {
		adapter = summaryAdapter;
	}

}
