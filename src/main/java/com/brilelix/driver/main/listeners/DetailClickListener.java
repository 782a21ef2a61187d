package com.brilelix.driver.main.listeners;

import android.app.Activity;
import android.support.v4.h.Keys;
import android.support.v4.view.TapListener;
import android.view.View;

import org.json.simple.JSONObject;

/**
 * Opens EditTimeDialog with six of the row item's fields, copied into a new object, so the dialog
 * never holds the item itself.
 */
class DetailClickListener implements TapListener {
    
    final OrderAdapter owner;
    private final JSONObject item;
    
    DetailClickListener(OrderAdapter adapter, JSONObject item) {
        owner = adapter;
        this.item = item;
    }
    
    @Override
    public void onTap(View view) {
        JSONObject jsonobject;
        // Skipped while the activity is finishing, since a dialog shown then can fail to attach;
        // owner.context must be an Activity.
        if(!((Activity)owner.context).isFinishing()) {
            jsonobject = new JSONObject();
            jsonobject.put(Keys.at, item.get(Keys.at));
            jsonobject.put(Keys.aN, item.get(Keys.aN));
            jsonobject.put(Keys.B, item.get(Keys.B));
            jsonobject.put(Keys.aT, item.get(Keys.aT));
            jsonobject.put(Keys.H, item.get(Keys.H));
            jsonobject.put(Keys.aE, item.get(Keys.aE));
            (new EditTimeDialog(owner.context, jsonobject)).show();
        }
    }
}
