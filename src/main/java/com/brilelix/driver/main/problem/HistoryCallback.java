/*
 * Reply callback that passes each response string unchanged to the history fragment's
 * handleResponse method.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.f.a.ReplyCallback;

class HistoryCallback implements ReplyCallback {
    final ProblemHistoryFragment panel;

    HistoryCallback(final ProblemHistoryFragment fragment) {
        panel = fragment;
    }

    @Override
    public void onReply(final String response) {
        panel.handleResponse(response);
    }
}
