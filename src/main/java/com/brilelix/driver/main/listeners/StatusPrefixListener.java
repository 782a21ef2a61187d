package com.brilelix.driver.main.listeners;

import android.view.View;

import android.support.v4.view.bh;
import android.support.v4.d.c_2;
import android.support.v4.h.a_2;

class StatusPrefixListener implements bh {

  final OrderDetailFragment owner;

  StatusPrefixListener(OrderDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a(View v) {
    // Takes the first two characters of a_2.aE, so values shorter than two make substring throw.
    owner.submitStatus(c_2.a(new String[] {c_2.b(owner.orderInfo.get(a_2.aE)).substring(0, 2), c_2.D}));
  }

}
