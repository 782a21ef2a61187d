/*
 * Passes each tap straight to the fragment's selectDutyGroup method and does nothing else.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

class SelectDutyGroupListener implements TapListener {
    final OrderListFragment owner;

    SelectDutyGroupListener(OrderListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTap(final View v) {
        owner.selectDutyGroup();
    }
}
