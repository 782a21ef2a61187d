package com.brilelix.driver.main.listeners;

import android.support.v4.f.a.HttpCallback;

/**
 * Passes the raw on-hand order reply (Keys.ae) to processWaitOrders unchanged.
 */
class WaitOrdersReplyCallback implements HttpCallback
{
    final PeriodicRefreshRunnable owner;

    WaitOrdersReplyCallback(PeriodicRefreshRunnable runnable)
    {
        owner = runnable;
    }

    @Override
    public void onReply(String result)
    {
        owner.owner.processWaitOrders(result);
    }
}
