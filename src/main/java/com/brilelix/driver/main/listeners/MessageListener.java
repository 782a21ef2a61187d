/*
 * Reply callback that passes the raw reply string unchanged to the fragment's handleOrderResponse.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.f.a.ReplyCallback;

class MessageListener implements ReplyCallback {
    final OrderDetailFragment owner;

    MessageListener(OrderDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onReply(String result) {
        owner.handleOrderResponse(result);
    }
}
