package com.brilelix.driver.main;

import android.view.View;

/**
 * Header home button that opens the drawer of the host, cast to Act_Main.
 */
class HomeClickListener implements android.support.v4.view.bh {

    final SettingsFragment fragment;

    HomeClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        ((Act_Main) fragment.b).openDrawer();
    }
}
