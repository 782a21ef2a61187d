package com.brilelix.driver.main.problem;

import android.support.v4.i.s;
import android.support.v4.view.bh;
import android.view.View;

class ActionClickListener implements bh {
    final ProblemHistoryFragment panel;

    ActionClickListener(final ProblemHistoryFragment problem_history_fragment) {
        panel = problem_history_fragment;
    }

    /**
     * The tapped view is ignored, and the tap only makes the static s.a() call.
     */
    @Override
    public void a(final View view) {
        s.a();
    }
}
