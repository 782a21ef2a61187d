package com.brilelix.driver.main.problem;

class TextCallback implements android.support.v4.f.a.f {
    final ProblemHistoryFragment panel;

    TextCallback(final ProblemHistoryFragment problem_history_fragment) {
        panel = problem_history_fragment;
    }

    /**
     * Every received string goes unchanged to the fragment's handleResponse.
     */
    @Override
    public void a(final String s) {
        panel.handleResponse(s);
    }
}
