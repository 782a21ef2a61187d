/*
 * Passes a reply string straight to the fragment's processCredit, so that method can serve as a
 * reply callback.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.f.a.ReplyCallback;

class StringCallbackAdapter implements ReplyCallback
{
    final OrderListFragment owner;

    StringCallbackAdapter(OrderListFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onReply(String result)
    {
        owner.processCredit(result);
    }

}
