package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class NotifyOrdersListener implements TapListener {
    
    final OrderDetailFragment owner;
    
    NotifyOrdersListener(OrderDetailFragment fragment) {
        owner = fragment;
    }
    
    /**
     * Every click passes the fragment's current orderInfo to notifyOrders.
     */
    @Override
    public void onTap(View view) {
        ((Act_Main) owner.activity).notifyOrders(owner.orderInfo);
    }
}
