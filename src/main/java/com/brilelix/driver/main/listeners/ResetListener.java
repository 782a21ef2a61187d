package com.brilelix.driver.main.listeners;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

class ResetListener implements TapListener {
    final OrderDetailFragment owner;

    ResetListener(OrderDetailFragment fragment) {
        owner = fragment;
    }

    /**
     * Ignores both the clicked view and owner and only calls DeviceUtils.ignore().
     */
    @Override
    public void onTap(View v) {
        DeviceUtils.ignore();
    }
}
