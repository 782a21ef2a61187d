package com.brilelix.driver.main.listeners;

import android.os.Bundle;

import com.brilelix.driver.main.Act_Main;

class BroadcastActionListener
implements com.brilelix.driver.service.ResultCallback {
    
    final OrderDetailFragment owner;
    
    BroadcastActionListener(OrderDetailFragment orderdetailfragment) {
        owner = orderdetailfragment;
    }
    
    @Override
    public void onResult(String id, Bundle bundle) {
        // Dispatch by result id: f refreshes, O and h both pass the g payload to handleResult, aZ
        // shows message 7, ag goes to handleOrderResponse, other ids are ignored.
        if(android.support.v4.h.a_2.f.equals(id)) {
            owner.scheduleRefresh();
        } else if(android.support.v4.h.a_2.O.equals(id)) {
            owner.handleResult(bundle.getString(android.support.v4.h.a_2.g));
        } else if(android.support.v4.h.a_2.h.equals(id)) {
            owner.handleResult(bundle.getString(android.support.v4.h.a_2.g));
        } else if(android.support.v4.h.a_2.aZ.equals(id)) {
            ((Act_Main) owner.activity).showMessage(7);
        } else if(android.support.v4.h.a_2.ag.equals(id)) {
            owner.handleOrderResponse(bundle.getString(android.support.v4.h.a_2.g));
        }
    }
}
