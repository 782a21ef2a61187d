package com.brilelix.driver.main.listeners;

import android.view.View;

import android.support.v4.view.bh;

class Code330Listener implements bh {

  final OrderDetailFragment owner;

  Code330Listener(OrderDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a(View v) {
    // Disabling first keeps a second tap from sending 330 again.
    v.setEnabled(false);
    owner.submitStatus("330");
  }

}
