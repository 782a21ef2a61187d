/*
 * Reply callback that forwards the raw reply string to the fragment's handleResult without
 * inspecting it.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.f.a.ReplyCallback;

class StatusListener implements ReplyCallback {
    final OrderDetailFragment owner;

    StatusListener(OrderDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onReply(String result) {
        owner.handleResult(result);
    }
}
