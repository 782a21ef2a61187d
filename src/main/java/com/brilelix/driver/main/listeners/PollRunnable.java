/*
 * Runnable that fetches the order and then queues the fragment's refresh task again.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.a.a.Prefs;

class PollRunnable implements Runnable {
    final OrderDetailFragment owner;

    PollRunnable(OrderDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        // Refresh now, then schedule the next poll
        owner.fetchOrder();
        // Posts owner.refreshTask, not this runnable, after a delay in milliseconds read from
        // Prefs, defaulting to 60000.
        owner.uiHandler.postDelayed(owner.refreshTask, Prefs.get(owner.context, "y5zegaMu", 60000));
    }
}
