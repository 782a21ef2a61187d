package com.brilelix.driver.main;

import android.support.v4.view.TapListener;
import android.view.View;

/**
 * Tap handler that asks the host, cast to Act_Main, to show page 7.
 */
class ShowOrdersClickListener implements TapListener {

    final DutyMapFragment panel;

    ShowOrdersClickListener(DutyMapFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onTap(View view) {
        ((Act_Main) panel.activity).showPage(7);
    }
}
