package com.brilelix.driver.main.listeners;

import android.view.View;

import com.brilelix.driver.main.Act_Main;

class ViewClickListener2 implements android.support.v4.view.bh {
    
    final OrderDetailFragment owner;
    
    ViewClickListener2(OrderDetailFragment orderdetailfragment) {
        owner = orderdetailfragment;
    }
    
    /**
     * Every click passes the fragment's current orderInfo to notifyOrders.
     */
    @Override
    public void a(View view) {
        ((Act_Main) owner.activity).notifyOrders(owner.orderInfo);
    }
}
