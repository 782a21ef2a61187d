package com.brilelix.driver.main.listeners;

class MessageListener implements android.support.v4.f.a.f {
    final OrderDetailFragment owner;

    MessageListener(OrderDetailFragment v) {
        owner = v;
    }

    /**
     * Forwards every string unchanged to owner.handleOrderResponse.
     */
    @Override
    public void a(String str) {
        owner.handleOrderResponse(str);
    }
}
