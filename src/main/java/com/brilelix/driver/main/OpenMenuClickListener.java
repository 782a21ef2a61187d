/*
 * Tap handler on the map panel that casts its host to Act_Main and opens the drawer.
 */
package com.brilelix.driver.main;

import android.support.v4.view.TapListener;
import android.view.View;

class OpenMenuClickListener implements TapListener {

    final DutyMapFragment panel;

    OpenMenuClickListener(DutyMapFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onTap(View view) {
        ((Act_Main) panel.activity).openDrawer();
    }
}
