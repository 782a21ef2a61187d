/*
 * Tap handler on the settings title; its whole action is one call to DeviceUtils.ignore(),
 * whatever view was tapped.
 */
package com.brilelix.driver.main;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

class TitleClickListener implements TapListener {

    final SettingsFragment fragment;

    TitleClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap(View view) {
        DeviceUtils.ignore();
    }
}
