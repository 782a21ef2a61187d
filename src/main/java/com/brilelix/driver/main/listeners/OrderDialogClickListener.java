/*
 * Runs when a driver is picked in the dialog that ShowOrderListRunnable opens. For each order in
 * the fragment's listItems, it builds one request and sends it through the activity, and each
 * reply goes to its own OrderClearCallback. It then resets the fragment's selection, button,
 * initialized flag and loading state. The picked index is used to read from the activity's
 * groupDriverIds, so that list must be in the same order as the groupDriverNames shown in the
 * dialog.
 */
package com.brilelix.driver.main.listeners;

import android.content.DialogInterface;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

class OrderDialogClickListener
implements android.content.DialogInterface.OnClickListener {
    
    final ShowOrderListRunnable owner;
    
    OrderDialogClickListener(ShowOrderListRunnable runnable) {
        owner = runnable;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        // With no orders the user only gets a message, but the reset steps after the loop still
        // run.
        if(owner.owner.listItems.isEmpty()) {
            ((Act_Main) owner.owner.activity).showMessage("not order selected.");
        } else {
            int size = owner.owner.listItems.size();
            for(int i = 0; i < size; i++) {
                JSONObject order = (JSONObject)owner.owner.listItems.get(i);
                JSONObject request = new JSONObject();
                request.put(Keys.b, Keys.aZ);
                // br is read from a preference store whose name is itself read from the rUQu4uth
                // preference (falling back to SharedPreference), with StringUtils.D as the
                // default.
                request.put(
                    Keys.br,
                    Prefs.get(
                        owner.owner.activity,
                        Prefs.get(owner.owner.activity, "rUQu4uth", "SharedPreference"),
                        Keys.br,
                        StringUtils.D
                    )
                );
                request.put(
                    Keys.av,
                    Prefs.get(owner.owner.activity, Keys.av, 0)
                );
                // which is the picked row of the dialog, used here to index groupDriverIds.
                request.put(
                    Keys.aJ,
                    StringUtils.join(
                        StringUtils.A,
                        (String)((Act_Main) owner.owner.activity).groupDriverIds.get(which),
                        StringUtils.B,
                        StringUtils.e
                    )
                );
                request.put(
                    Keys.at,
                    order.get(Keys.at)
                );
                // Keeps the first two characters of the order's aE status and appends
                // StringUtils.av; a status shorter than two characters makes substring throw.
                request.put(
                    Keys.aE,
                    StringUtils.join(new String[] {
                        StringUtils.toText(order.get(Keys.aE)).substring(0, 2),
                        StringUtils.av
                    })
                );
                ((Act_Main) owner.owner.activity)
                    .sendRequest(
                        request,
                        new OrderClearCallback(this)
                    );
            }
        }
        
        // These resets run after the loop whether or not any request was sent; replies arrive
        // later through OrderClearCallback. setReassignButton gets 8, the value of View.GONE.
        owner.owner.listItems = new JSONArray();
        owner.owner.setReassignButton(8);
        owner.owner.initialized = true;
        owner.owner.setLoading(false);
        dialog.cancel();
    }
}
