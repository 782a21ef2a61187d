/*
 * When run, opens a ChoiceDialog that lists the activity's groupDriverNames; a pick is handled by
 * OrderDialogClickListener.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.widget.ChoiceDialog;
import com.brilelix.driver.main.Act_Main;

class ShowOrderListRunnable
implements Runnable {
    
    final OrderListFragment owner;
    
    ShowOrderListRunnable(OrderListFragment fragment) {
        owner = fragment;
    }
    
    public void run() {
        // The names are copied into a String array of the same size; groupDriverNames is read
        // without a null check, so it must already be set.
        new ChoiceDialog(
            owner.activity,
            (String[])((Act_Main) owner.activity).groupDriverNames.toArray(
                new String[((Act_Main) owner.activity).groupDriverNames.size()]
            ),
            null,
            new OrderDialogClickListener(this)
        );
        
    }
}
