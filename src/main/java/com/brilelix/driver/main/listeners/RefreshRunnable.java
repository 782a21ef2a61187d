/*
 * A task that calls the fragment's selectDutyGroup whenever it is run.
 */
package com.brilelix.driver.main.listeners;

class RefreshRunnable
implements Runnable {
    
    final OrderListFragment owner;
    
    RefreshRunnable(OrderListFragment fragment) {
        owner = fragment;
    }
    
    public void run() {
        owner.selectDutyGroup();
    }
}
