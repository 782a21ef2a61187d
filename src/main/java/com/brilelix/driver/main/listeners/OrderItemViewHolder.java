/*
 * Holds references to the layouts, text fields and accept and reject buttons of one order row,
 * together with its OrderAdapter.
 */
package com.brilelix.driver.main.listeners;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class OrderItemViewHolder {
	final OrderAdapter adapter;
	transient LinearLayout contentLayout;
	transient RelativeLayout headerLayout;
	transient LinearLayout footerLayout;
	transient TextView nameText, phoneText, addressText, priceText, timeText, statusText, codText, noteText, dateText, orderIdText, countText;
	transient Button acceptButton, rejectButton;

	OrderItemViewHolder( OrderAdapter orderAdapter ) {
		adapter = orderAdapter;
	}
}
