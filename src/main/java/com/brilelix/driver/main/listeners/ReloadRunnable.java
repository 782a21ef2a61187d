/*
 * Runnable that, only when constructed with reload true, refreshes the Act_Main host's socket
 * service and then reschedules the fragment's refresh. With false it does nothing.
 */
package com.brilelix.driver.main.listeners;

import com.brilelix.driver.main.Act_Main;

class ReloadRunnable implements Runnable {
    final OrderDetailFragment owner;
    private final boolean reload;

    ReloadRunnable(OrderDetailFragment fragment, boolean reload) {
        owner = fragment;
        this.reload = reload;
    }

    @Override
    public void run() {
        if (reload) {
            ((Act_Main) owner.activity).getSocketService().refresh();
            owner.scheduleRefresh();
        }
    }
}
