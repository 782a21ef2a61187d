/*
 * Tap handler on the map panel whose whole action is one call to DeviceUtils.ignore().
 */
package com.brilelix.driver.main;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

class ShutdownClickListener implements TapListener {

    final DutyMapFragment panel;

    ShutdownClickListener(DutyMapFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onTap(View view) {
        DeviceUtils.ignore();
    }
}
