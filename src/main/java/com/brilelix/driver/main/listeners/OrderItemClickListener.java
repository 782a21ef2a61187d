/*
 * Opens an order when its row is tapped by passing the order object to the activity's onResult,
 * unless its aE status equals one of three excluded codes.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONObject;

class OrderItemClickListener
implements android.widget.AdapterView.OnItemClickListener {
    
    final OrderListUpdater owner;
    
    OrderItemClickListener(OrderListUpdater updater) {
        owner = updater;
    }
    
    public void onItemClick(android.widget.AdapterView parent, View view, int position, long id) {
        JSONObject order = (JSONObject)parent.getItemAtPosition(position);
        // Two of the excluded codes are built by joining StringUtils constants. equals compares
        // them with the stored status object, so a status stored as a non-String never matches and
        // the order is opened.
        String statusPickedUp = StringUtils.join(StringUtils.f, StringUtils.av, StringUtils.av);
        String statusArrived  = StringUtils.join(StringUtils.f, StringUtils.N, StringUtils.N);
        String status319      = "319";
        
        Object status = order.get(Keys.aE);
        
        if (!statusPickedUp.equals(status) &&
            !statusArrived.equals(status) &&
            !status319.equals(status))
        {
            ((Act_Main) owner.owner.activity).onResult(order);
        }
    }
}
