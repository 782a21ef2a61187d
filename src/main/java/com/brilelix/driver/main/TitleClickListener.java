package com.brilelix.driver.main;

import android.view.View;

/**
 * Tap on the settings title runs the same static call as ShutdownClickListener.
 */
class TitleClickListener implements android.support.v4.view.bh {

    final SettingsFragment fragment;

    TitleClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        android.support.v4.i.s.a();
    }
}
