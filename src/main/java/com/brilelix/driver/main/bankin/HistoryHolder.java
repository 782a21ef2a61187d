/*
 * Holds the views of one adp_bankin_history row. HistoryAdapter fills it in getView and stores it
 * as the row's tag, so a recycled row needs no new view lookups.
 */
package com.brilelix.driver.main.bankin;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

final class HistoryHolder {
    final HistoryAdapter adapter;
    transient TextView timeView;
    transient TextView amountView;
    transient TextView titleView;
    transient TextView remarkView;
    transient Button detailButton;
    transient CheckBox checkBox;
    
    HistoryHolder(HistoryAdapter adapter) {
        super();
    	this.adapter = adapter;
    }
}
