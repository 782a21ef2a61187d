/*
 * Reply callback that ignores the reply message and switches the main activity to page 7, whatever
 * the reply holds.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.f.a.ReplyCallback;
import com.brilelix.driver.main.Act_Main;

class StatusCallback implements ReplyCallback {

  final OrderDetailFragment owner;

  StatusCallback(OrderDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onReply(String message) {
    ((Act_Main) owner.activity).showPage(7);
  }

}
