package com.brilelix.driver.main.listeners;

class StatusListener implements android.support.v4.f.a.f {
    final OrderDetailFragment owner;

    StatusListener(OrderDetailFragment v) {
        owner = v;
    }

    /**
     * Forwards every string unchanged to owner.handleResult.
     */
    @Override
    public void a(String str) {
        owner.handleResult(str);
    }
}
