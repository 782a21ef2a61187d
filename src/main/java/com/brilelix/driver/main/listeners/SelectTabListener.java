/*
 * Tap handler that asks the host activity, cast to Act_Main, to show page 7; any other host type
 * throws.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class SelectTabListener implements TapListener {
    final OrderDetailFragment owner;

    SelectTabListener(OrderDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTap(View v) {
        ((Act_Main) owner.activity).showPage(7);
    }
}
