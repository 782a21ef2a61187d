package com.brilelix.driver.main.listeners;

/**
 * Passes the raw on-hand order reply (a_2.ae) to processWaitOrders unchanged.
 */
class SecondResponseCallback implements android.support.v4.f.a.h
{
    final PeriodicRefreshRunnable owner;

    SecondResponseCallback(PeriodicRefreshRunnable runnable)
    {
        owner = runnable;
    }

    @Override
    public void a(String s)
    {
        owner.owner.processWaitOrders(s);
    }
}
