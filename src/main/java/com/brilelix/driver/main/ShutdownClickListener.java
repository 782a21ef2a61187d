package com.brilelix.driver.main;

import android.view.View;

/**
 * Tap callback tied to a panel; a tap runs one static call with no arguments.
 */
class ShutdownClickListener implements android.support.v4.view.bh {

    final DutyMapFragment panel;

    ShutdownClickListener(DutyMapFragment panel) {
        this.panel = panel;
    }

    @Override
    public void a(View view) {
        android.support.v4.i.s.a();
    }
}
