/*
 * Once a reassignment request gets a reply, clears the activity's groupDriverNames and asks the
 * list fragment to schedule a refresh. The reply text is not read.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.f.a.ReplyCallback;
import com.brilelix.driver.main.Act_Main;

class OrderClearCallback implements ReplyCallback
{
    final OrderDialogClickListener owner;

    OrderClearCallback(OrderDialogClickListener listener)
    {
        owner = listener;
    }

    @Override
    public void onReply(String result)
    {
        ((Act_Main)owner.owner.owner.activity).groupDriverNames = null;
        // owner.owner.owner walks from the dialog listener through ShowOrderListRunnable to the
        // OrderListFragment.
        owner.owner.owner.scheduleRefresh();
    }
}
