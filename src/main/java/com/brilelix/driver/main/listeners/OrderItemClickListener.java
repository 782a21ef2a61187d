package com.brilelix.driver.main.listeners;

import android.view.View;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONObject;

/**
 * Opens an order only when its status is none of three excluded values.
 */
class OrderItemClickListener
implements android.widget.AdapterView.OnItemClickListener {
    
    final OrderListUpdater owner;
    
    OrderItemClickListener(OrderListUpdater updater) {
        owner = updater;
    }
    
    public void onItemClick(android.widget.AdapterView parent, View view, int position, long id) {
        JSONObject jsonobject = (JSONObject)parent.getItemAtPosition(position);
        // Two excluded statuses are built at runtime and the third is the literal "319"; a tap on
        // any of them is ignored.
        String statusPickedUp = android.support.v4.d.c_2.a(android.support.v4.d.c_2.f, android.support.v4.d.c_2.av, android.support.v4.d.c_2.av);
        String statusArrived  = android.support.v4.d.c_2.a(android.support.v4.d.c_2.f, android.support.v4.d.c_2.N, android.support.v4.d.c_2.N);
        String status319      = "319";
        
        Object status = jsonobject.get(android.support.v4.h.a_2.aE);
        
        // equals is called on the fixed strings, so a missing status is not excluded and the order
        // is passed on.
        if (!statusPickedUp.equals(status) &&
            !statusArrived.equals(status) &&
            !status319.equals(status))
        {
            ((Act_Main) owner.owner.activity).onResult((Object) jsonobject);
        }
    }
}
