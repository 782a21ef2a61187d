package com.brilelix.driver.main.listeners;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

class ScreenTouchListener implements TapListener {
    
    final OrderListFragment owner;
    
    ScreenTouchListener(OrderListFragment fragment) {
        owner = fragment;
    }
    
    @Override
    public void onTap(View view) {
        // Calls only the static DeviceUtils.ignore(); the fragment and the view are not used.
        DeviceUtils.ignore();
    }
}
