/*
 * On tap, disables the tapped view and submits status "330" for the fragment's order.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

class Code330Listener implements TapListener {

  final OrderDetailFragment owner;

  Code330Listener(OrderDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onTap(View v) {
    // The view is disabled before submitting, so a repeated tap on it does not resend the status.
    v.setEnabled(false);
    owner.submitStatus("330");
  }

}
