/*
 * On any reply, resets the activity's idle timer and tells its socket service to refresh; the
 * reply text is ignored.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.f.a.ReplyCallback;
import com.brilelix.driver.main.Act_Main;

class RefreshCallback implements ReplyCallback {
    
    final OrderListFragment owner;
    
    RefreshCallback(OrderListFragment fragment) {
        owner = fragment;
    }
    
    @Override
    public void onReply(String result) {
        ((Act_Main) owner.activity).resetIdleTimer();
        ((Act_Main) owner.activity).getSocketService().refresh();
    }
}
