package com.brilelix.driver.main;

import android.view.View;

/**
 * Header button that asks the host, cast to Act_Main, to show message 7.
 */
class OtherClickListener implements android.support.v4.view.bh {

    final SettingsFragment fragment;

    OtherClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        ((Act_Main) fragment.b).showMessage(7);
    }
}
