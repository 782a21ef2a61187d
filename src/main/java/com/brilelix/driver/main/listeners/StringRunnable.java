package com.brilelix.driver.main.listeners;

/**
 * Runnable that later passes its fixed value to retryAfterDelay.
 */
class StringRunnable implements Runnable
{
    final OrderListFragment owner;
    private final String value;

    StringRunnable(OrderListFragment fragment, String value)
    {
        owner = fragment;
        this.value = value;
    }

    @Override
    public void run()
    {
        owner.retryAfterDelay(value);
    }

}
