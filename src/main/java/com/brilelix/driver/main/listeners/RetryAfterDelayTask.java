/*
 * Holds a string and, when run, passes it to the fragment's retryAfterDelay, so that call can be
 * posted as a Runnable.
 */
package com.brilelix.driver.main.listeners;

class RetryAfterDelayTask implements Runnable
{
    final OrderListFragment owner;
    private final String value;

    RetryAfterDelayTask(OrderListFragment fragment, String value)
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
