package com.brilelix.driver.main;

import android.view.View;

/**
 * Tap handler that asks the host, cast to Act_Main, to show message 7.
 */
class OpenDrawerClickListener implements android.support.v4.view.bh {

    final DutyMapFragment panel;

    OpenDrawerClickListener(DutyMapFragment panel) {
        this.panel = panel;
    }

    @Override
    public void a(View view) {
        ((Act_Main) panel.b).showMessage(7);
    }
}
