/*
 * Handles a pick in a choice dialog: passes the chosen option string to the fragment's
 * retryAfterDelay, clears the activity's dutyGroupIds and then closes the dialog.
 */
package com.brilelix.driver.main.listeners;

import android.content.DialogInterface;

import com.brilelix.driver.main.Act_Main;

import java.util.ArrayList;

class ChoiceDialogClickListener
implements android.content.DialogInterface.OnClickListener {
    
    final OrderListFragment owner;
    private final ArrayList options;
    
    ChoiceDialogClickListener(OrderListFragment fragment, ArrayList options) {
        owner = fragment;
        this.options = options;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the picked row and must be within the bounds of options, or get
        // throws.
        owner.retryAfterDelay((String)options.get(which));
        ((Act_Main) owner.activity).dutyGroupIds = null;
        dialog.cancel();
        
    }
}
