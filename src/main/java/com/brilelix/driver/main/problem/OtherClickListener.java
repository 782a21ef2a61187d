package com.brilelix.driver.main.problem;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class OtherClickListener implements TapListener {
    final ProblemHistoryFragment panel;

    OtherClickListener(final ProblemHistoryFragment fragment) {
        panel = fragment;
    }

    /**
     * The host must be an Act_Main, and the tap only forwards page number 7 to it.
     */
    @Override
    public void onTap(final View view) {
        ((Act_Main) panel.activity).showPage(7);
    }
}
