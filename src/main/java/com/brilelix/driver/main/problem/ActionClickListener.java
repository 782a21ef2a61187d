package com.brilelix.driver.main.problem;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

class ActionClickListener implements TapListener {
    final ProblemHistoryFragment panel;

    ActionClickListener(final ProblemHistoryFragment problem_history_fragment) {
        panel = problem_history_fragment;
    }

    /**
     * The tapped view is ignored, and the tap only makes the static DeviceUtils.ignore() call.
     */
    @Override
    public void onTap(final View view) {
        DeviceUtils.ignore();
    }
}
