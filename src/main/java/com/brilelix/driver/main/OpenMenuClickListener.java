package com.brilelix.driver.main;

import android.view.View;

/**
 * Tap handler that opens the drawer; the cast assumes the panel's host is an Act_Main.
 */
class OpenMenuClickListener implements android.support.v4.view.bh {

    final DutyMapFragment panel;

    OpenMenuClickListener(DutyMapFragment panel) {
        this.panel = panel;
    }

    @Override
    public void a(View view) {
        ((Act_Main) panel.b).openDrawer();
    }
}
