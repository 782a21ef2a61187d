package com.brilelix.driver.main.listeners;

/**
 * Passes the raw order-list reply to processOrderResponse unchanged.
 */
class FirstResponseCallback implements android.support.v4.f.a.h
{
    final PeriodicRefreshRunnable owner;

    FirstResponseCallback(PeriodicRefreshRunnable runnable)
    {
        owner = runnable;
    }

    @Override
    public void a(String s)
    {
        owner.owner.processOrderResponse(s);
    }
}
