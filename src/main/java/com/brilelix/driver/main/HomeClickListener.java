/*
 * Tap handler for the settings header's home button; it casts the fragment's host to Act_Main and
 * opens its drawer.
 */
package com.brilelix.driver.main;

import android.support.v4.view.TapListener;
import android.view.View;

class HomeClickListener implements TapListener {

    final SettingsFragment fragment;

    HomeClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap(View view) {
        ((Act_Main) fragment.activity).openDrawer();
    }
}
