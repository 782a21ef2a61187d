package com.brilelix.driver.main.problem;

import android.support.v4.f.a.ReplyCallback;

class TextCallback implements ReplyCallback {
    final ProblemHistoryFragment panel;

    TextCallback(final ProblemHistoryFragment problem_history_fragment) {
        panel = problem_history_fragment;
    }

    /**
     * Every received string goes unchanged to the fragment's handleResponse.
     */
    @Override
    public void onReply(final String s) {
        panel.handleResponse(s);
    }
}
