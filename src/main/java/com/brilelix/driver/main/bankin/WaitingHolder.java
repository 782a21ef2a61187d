/*
 * Holds the views of one BankinHistoryAdapter row, with the same fields as HistoryHolder, plus the
 * adapter that created it.
 */
package com.brilelix.driver.main.bankin;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

final class WaitingHolder {
    final BankinHistoryAdapter adapter;
    transient TextView timeView;
    transient TextView amountView;
    transient TextView titleView;
    transient TextView remarkView;
    transient Button detailButton;
    transient CheckBox checkBox;
    
    WaitingHolder(BankinHistoryAdapter adapter) {
        super();
    	this.adapter = adapter;
    }
}
