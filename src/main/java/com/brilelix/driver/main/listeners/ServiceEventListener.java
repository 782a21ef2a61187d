/*
 * Passes events from the service to the fragment's handleEvent along with the bundle's g string,
 * and drops them while the fragment's initialized flag is false.
 */
package com.brilelix.driver.main.listeners;

import android.os.Bundle;
import android.support.v4.h.Keys;

class ServiceEventListener
implements com.brilelix.driver.service.ResultCallback
{
    final OrderListFragment owner;

    ServiceEventListener(OrderListFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onResult(String event, Bundle bundle)
    {
        // OrderDialogClickListener sets initialized to true after it resets the selection.
        if(owner.initialized)
            owner.handleEvent(event, bundle.getString(Keys.g));
    }
}
