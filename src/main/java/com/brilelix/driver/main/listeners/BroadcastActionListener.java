package com.brilelix.driver.main.listeners;

import android.os.Bundle;
import android.support.v4.h.Keys;
import com.brilelix.driver.main.Act_Main;

class BroadcastActionListener
implements com.brilelix.driver.service.ResultCallback {
    
    final OrderDetailFragment owner;
    
    BroadcastActionListener(OrderDetailFragment fragment) {
        owner = fragment;
    }
    
    @Override
    public void onResult(String id, Bundle bundle) {
        // Dispatch by result id: f refreshes, O and h both pass the g payload to handleResult, aZ
        // shows page 7, ag goes to handleOrderResponse, other ids are ignored.
        if(Keys.f.equals(id)) {
            owner.scheduleRefresh();
        } else if(Keys.O.equals(id)) {
            owner.handleResult(bundle.getString(Keys.g));
        } else if(Keys.h.equals(id)) {
            owner.handleResult(bundle.getString(Keys.g));
        } else if(Keys.aZ.equals(id)) {
            ((Act_Main) owner.activity).showPage(7);
        } else if(Keys.ag.equals(id)) {
            owner.handleOrderResponse(bundle.getString(Keys.g));
        }
    }
}
