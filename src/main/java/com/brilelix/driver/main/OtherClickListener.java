package com.brilelix.driver.main;

import android.support.v4.view.TapListener;
import android.view.View;

/**
 * Header button that asks the host, cast to Act_Main, to show page 7.
 */
class OtherClickListener implements TapListener {

    final SettingsFragment fragment;

    OtherClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap(View view) {
        ((Act_Main) fragment.activity).showPage(7);
    }
}
