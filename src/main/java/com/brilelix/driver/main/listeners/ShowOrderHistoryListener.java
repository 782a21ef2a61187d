/*
 * Tap handler that opens order history in the host Act_Main, reading orderInfo at tap time rather
 * than at construction.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class ShowOrderHistoryListener implements TapListener {
    
    /**
     * The host activity must be an Act_Main, or onTap's cast throws.
     */
    final OrderDetailFragment owner;
    
    ShowOrderHistoryListener(OrderDetailFragment fragment) {
        owner = fragment;
    }
    
    /**
     * Every click passes the fragment's current orderInfo to showOrderHistory.
     */
    @Override
    public void onTap(View view) {
        ((Act_Main) owner.activity).showOrderHistory(owner.orderInfo);
    }
}
