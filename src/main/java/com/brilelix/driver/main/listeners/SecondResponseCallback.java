package com.brilelix.driver.main.listeners;

/**
 * Passes the raw credit reply to parseCredit unchanged.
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
        owner.owner.parseCredit(s);
    }
}
