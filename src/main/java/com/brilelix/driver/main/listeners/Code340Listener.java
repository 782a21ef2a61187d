package com.brilelix.driver.main.listeners;

import android.view.View;

import android.support.v4.view.bh;

class Code340Listener implements bh {

  final OrderDetailFragment owner;

  Code340Listener(OrderDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a(View v) {
    // Disabling first keeps a second tap from sending 340 again.
    v.setEnabled(false);
    owner.submitStatus("340");
  }

}
