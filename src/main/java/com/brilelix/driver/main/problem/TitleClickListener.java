package com.brilelix.driver.main.problem;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

class TitleClickListener implements TapListener {
    final ProblemHistoryFragment panel;

    TitleClickListener(final ProblemHistoryFragment fragment) {
        panel = fragment;
    }

    /**
     * The tapped view is ignored, and the tap only makes the static DeviceUtils.ignore() call.
     */
    @Override
    public void onTap(final View view) {
        DeviceUtils.ignore();
    }
}
