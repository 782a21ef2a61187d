package com.brilelix.driver.main.listeners;

import android.view.View;

import com.brilelix.driver.main.Act_Main;

class OpenMenuListener implements android.support.v4.view.bh {
    final OrderDetailFragment owner;

    OpenMenuListener(OrderDetailFragment v) {
        owner = v;
    }

    /**
     * owner.activity must be an Act_Main, or this cast throws ClassCastException.
     */
    @Override
    public void a(View v) {
        ((Act_Main) owner.activity).openDrawer();
    }
}
