package com.brilelix.driver.main.listeners;

import com.brilelix.driver.main.Act_Main;
import android.support.v4.f.a.f;

class StatusCallback implements f {

  final OrderDetailFragment owner;

  StatusCallback(OrderDetailFragment owner) {
    this.owner = owner;
  }

  /**
   * Ignores the message and always switches to page 7.
   */
  @Override
  public void a(String message) {
    ((Act_Main) owner.activity).showMessage(7);
  }

}
