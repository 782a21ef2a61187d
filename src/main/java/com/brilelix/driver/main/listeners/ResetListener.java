package com.brilelix.driver.main.listeners;

import android.view.View;

class ResetListener implements android.support.v4.view.bh {
    final OrderDetailFragment owner;

    ResetListener(OrderDetailFragment v) {
        owner = v;
    }

    /**
     * Ignores both the clicked view and owner and only calls s.a().
     */
    @Override
    public void a(View v) {
        android.support.v4.i.s.a();
    }
}
