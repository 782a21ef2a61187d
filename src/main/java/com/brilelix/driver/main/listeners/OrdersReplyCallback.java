/*
 * HTTP reply callback that reaches its handler through the owner field of the
 * PeriodicRefreshRunnable it was built with.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.f.a.HttpCallback;

/**
 * Passes the raw order-list reply to processOrderResponse unchanged.
 */
class OrdersReplyCallback implements HttpCallback
{
    final PeriodicRefreshRunnable owner;

    OrdersReplyCallback(PeriodicRefreshRunnable runnable)
    {
        owner = runnable;
    }

    @Override
    public void onReply(String result)
    {
        // CachedOrdersCallback calls this same method with the decoded last cached row.
        owner.owner.processOrderResponse(result);
    }
}
