/*
 * Caches one history row's text views and log buttons; the adapter fills it when inflating a row
 * and reuses it through the row view's tag.
 */
package com.brilelix.driver.main.duty;

import android.widget.Button;
import android.widget.TextView;

final class ViewHolder {
	final DutyHistoryAdapter adapter;

	ViewHolder(DutyHistoryAdapter dutyHistoryAdapter) {
		adapter = dutyHistoryAdapter;
	}

	transient TextView logEndText, logEndLocText, logStartText, logStartLocText, key1Text, value1Text, key2Text, value2Text;	
	transient Button logStartButton, logEndButton;

}
