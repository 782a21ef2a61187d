package com.brilelix.driver.main.problem;

import android.support.v4.view.TapListener;
import android.view.View;

class NoOpClickListener implements TapListener {
    final ProblemHistoryAdapter owner;

    NoOpClickListener(final ProblemHistoryAdapter problem_history_adapter) {
        owner = problem_history_adapter;
    }

    /**
     * Taps are accepted and ignored; owner is not read here.
     */
    @Override
    public void onTap(final View view) {
    }
}
