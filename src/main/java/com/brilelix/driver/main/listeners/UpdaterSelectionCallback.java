/*
 * Keeps the fragment's listItems in step with the adapter's selection: a selected order is added
 * to it and a deselected order is removed.
 */
package com.brilelix.driver.main.listeners;

import org.json.simple.JSONObject;

class UpdaterSelectionCallback implements OrderActionCallback {
    final OrderListUpdater owner;

    UpdaterSelectionCallback(OrderListUpdater updater) {
        owner = updater;
    }

    @Override
    public void onOrderSelected(JSONObject order) {
        owner.owner.listItems.add(order);
    }

    @Override
    public void onOrderRejected(JSONObject order) {
        owner.owner.listItems.remove(order);
    }
}
