/*
 * When a row is tapped, copies six fields of that order item into a new JSON object and opens an
 * EditTimeDialog with it.
 */
package com.brilelix.driver.main.listeners;

import android.app.Activity;
import android.support.v4.h.Keys;
import android.support.v4.view.TapListener;
import android.view.View;

import org.json.simple.JSONObject;

class DetailClickListener implements TapListener {
    
    final OrderAdapter owner;
    private final JSONObject item;
    
    DetailClickListener(OrderAdapter adapter, JSONObject item) {
        owner = adapter;
        this.item = item;
    }
    
    @Override
    public void onTap(View view) {
        JSONObject params;
        // The dialog is not opened once the hosting activity is finishing, so nothing is shown on
        // an activity that is closing.
        if(!((Activity)owner.context).isFinishing()) {
            // Only these six keys are copied, and a key missing from item is put with a null
            // value.
            params = new JSONObject();
            params.put(Keys.at, item.get(Keys.at));
            params.put(Keys.aN, item.get(Keys.aN));
            params.put(Keys.B, item.get(Keys.B));
            params.put(Keys.aT, item.get(Keys.aT));
            params.put(Keys.H, item.get(Keys.H));
            params.put(Keys.aE, item.get(Keys.aE));
            (new EditTimeDialog(owner.context, params)).show();
        }
    }
}
