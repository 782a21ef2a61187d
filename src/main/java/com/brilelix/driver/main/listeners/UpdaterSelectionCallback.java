package com.brilelix.driver.main.listeners;

import lib.json.model.JsonObject;

/**
 * Keeps owner.owner.listItems in step with row selection: selected orders are added and deselected
 * ones removed.
 */
class UpdaterSelectionCallback implements OrderActionCallback {
    final OrderListUpdater owner;

    UpdaterSelectionCallback(OrderListUpdater olu) {
        owner = olu;
    }

    @Override
    public void onOrderSelected(JsonObject order) {
        owner.owner.listItems.add(order);
    }

    @Override
    public void onOrderRejected(JsonObject order) {
        owner.owner.listItems.remove(order);
    }
}
