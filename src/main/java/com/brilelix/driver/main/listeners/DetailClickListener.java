package com.brilelix.driver.main.listeners;

import android.app.Activity;
import android.view.View;

import org.json.simple.JSONObject;

/**
 * Opens EditTimeDialog with six of the row item's fields, copied into a new object, so the dialog
 * never holds the item itself.
 */
class DetailClickListener implements android.support.v4.view.bh {
    
    final OrderAdapter owner;
    private final JSONObject item;
    
    DetailClickListener(OrderAdapter orderadapter, JSONObject jsonobject) {
        owner = orderadapter;
        item = jsonobject;
    }
    
    @Override
    public void a(View view) {
        JSONObject jsonobject;
        // Skipped while the activity is finishing, since a dialog shown then can fail to attach;
        // owner.context must be an Activity.
        if(!((Activity)owner.context).isFinishing()) {
            jsonobject = new JSONObject();
            jsonobject.put(android.support.v4.h.a_2.at, item.get(android.support.v4.h.a_2.at));
            jsonobject.put(android.support.v4.h.a_2.aN, item.get(android.support.v4.h.a_2.aN));
            jsonobject.put(android.support.v4.h.a_2.B, item.get(android.support.v4.h.a_2.B));
            jsonobject.put(android.support.v4.h.a_2.aT, item.get(android.support.v4.h.a_2.aT));
            jsonobject.put(android.support.v4.h.a_2.H, item.get(android.support.v4.h.a_2.H));
            jsonobject.put(android.support.v4.h.a_2.aE, item.get(android.support.v4.h.a_2.aE));
            (new EditTimeDialog(owner.context, jsonobject)).show();
        }
    }
}
