package com.brilelix.driver.main.listeners;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Forwards any click to selectDutyGroup; the clicked view is ignored.
 */
class ViewClickListener implements bh {
    final OrderListFragment owner;

    ViewClickListener(OrderListFragment ilf) {
        owner = ilf;
    }

    @Override
    public void a(final View v) {
        owner.selectDutyGroup();
    }
}
