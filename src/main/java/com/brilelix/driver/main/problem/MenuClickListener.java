/*
 * Menu-button tap handler that asks the host activity to open its drawer; the host must be an
 * Act_Main, or the cast throws.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class MenuClickListener implements TapListener {
    final ProblemHistoryFragment panel;

    MenuClickListener(final ProblemHistoryFragment fragment) {
        panel = fragment;
    }

    @Override
    public void onTap(final View view) {
        ((Act_Main) panel.activity).openDrawer();
    }
}
