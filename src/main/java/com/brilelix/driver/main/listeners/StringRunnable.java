package com.brilelix.driver.main.listeners;

/**
 * Runnable that later passes its fixed value to retryAfterDelay.
 */
class StringRunnable implements Runnable
{
    final OrderListFragment owner;
    private final String value;

    StringRunnable(OrderListFragment fragment, String s)
    {
        owner = fragment;
        value = s;
    }

    @Override
    public void run()
    {
        owner.retryAfterDelay(value);
    }

}
