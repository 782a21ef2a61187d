package com.brilelix.driver.main.listeners;

/**
 * Passes the callback's string straight to the fragment's processCredit.
 */
class StringCallbackAdapter implements android.support.v4.f.a.f
{
    final OrderListFragment owner;

    StringCallbackAdapter(OrderListFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void a(String s)
    {
        owner.processCredit(s);
    }

}
