package com.brilelix.driver.main.listeners;

import android.content.DialogInterface;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Sends one request per selected order for the chosen driver, then resets the selection whether or
 * not anything was sent.
 */
class OrderDialogClickListener
implements android.content.DialogInterface.OnClickListener {
    
    final ShowOrderListRunnable owner;
    
    OrderDialogClickListener(ShowOrderListRunnable runnable) {
        owner = runnable;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        // With nothing selected only an alert appears; the reset below still runs.
        if(owner.owner.listItems.isEmpty()) {
            ((Act_Main) owner.owner.activity).a("not order selected.");
        } else {
            int size = owner.owner.listItems.size();
            for(int i = 0; i < size; i++) {
                JSONObject jsonobject = (JSONObject)owner.owner.listItems.get(i);
                JSONObject request = new JSONObject();
                // A fresh request object per order, so requests already handed to sendRequest are
                // not changed by later iterations.
                request.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.aZ);
                request.put(
                    android.support.v4.h.a_2.br,
                    android.support.v4.a.a.a_2.b(
                        owner.owner.activity,
                        android.support.v4.a.a.a_2.b(owner.owner.activity, "rUQu4uth", "SharedPreference"),
                        android.support.v4.h.a_2.br,
                        android.support.v4.d.c_2.D
                    )
                );
                request.put(
                    android.support.v4.h.a_2.av,
                    android.support.v4.a.a.a_2.b(owner.owner.activity, android.support.v4.h.a_2.av, 0)
                );
                // The driver id comes from groupDriverIds at the dialog index; an index past that
                // list throws.
                request.put(
                    android.support.v4.h.a_2.aJ,
                    android.support.v4.d.c_2.a(
                        android.support.v4.d.c_2.A,
                        (String)((Act_Main) owner.owner.activity).groupDriverIds.get(which),
                        android.support.v4.d.c_2.B,
                        android.support.v4.d.c_2.e
                    )
                );
                request.put(
                    android.support.v4.h.a_2.at,
                    jsonobject.get(android.support.v4.h.a_2.at)
                );
                // The new status keeps the first two characters of the old one and appends av; a
                // status shorter than two characters throws.
                request.put(
                    android.support.v4.h.a_2.aE,
                    android.support.v4.d.c_2.a(new String[] {
                        android.support.v4.d.c_2.b(jsonobject.get(android.support.v4.h.a_2.aE)).substring(0, 2),
                        android.support.v4.d.c_2.av
                    })
                );
                ((Act_Main) owner.owner.activity)
                    .sendRequest(
                        request,
                        new OrderClearCallback(this)
                    );
            }
        }
        
        // The list is replaced only after the loop, so the size read before it stays valid.
        owner.owner.listItems = new JSONArray();
        // 8 is View.GONE, so the clear option is hidden.
        owner.owner.setReassignButton(8);
        // Setting initialized lets ServiceEventListener pass events on again.
        owner.owner.initialized = true;
        owner.owner.setLoading(false);
        dialog.cancel();
    }
}
