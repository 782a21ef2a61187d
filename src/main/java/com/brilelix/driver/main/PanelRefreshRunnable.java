/*
 * Runnable that calls loadOrders() on the held panel each time it runs.
 */
package com.brilelix.driver.main;

class PanelRefreshRunnable implements Runnable {

    final DutyMapFragment panel;

    PanelRefreshRunnable(DutyMapFragment panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.loadOrders();
    }
}
