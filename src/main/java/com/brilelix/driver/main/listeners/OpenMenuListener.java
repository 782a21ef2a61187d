/*
 * Tap handler that calls openDrawer on the host activity. The host is cast to Act_Main, so any
 * other host type throws.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class OpenMenuListener implements TapListener {
    final OrderDetailFragment owner;

    OpenMenuListener(OrderDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTap(View v) {
        ((Act_Main) owner.activity).openDrawer();
    }
}
