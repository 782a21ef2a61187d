/*
 * Passes the server's reply to a types request straight to ProblemFragment.loadTypes for parsing.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.f.a.ReplyCallback;

class TypesCallback implements ReplyCallback {
    final ProblemFragment fragment;

    TypesCallback(ProblemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReply(String result) {
        fragment.loadTypes(result);
    }

}
