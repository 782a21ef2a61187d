package com.brilelix.driver.main.listeners;
import android.support.v4.view.TapListener;
import android.view.View;
import android.support.v4.h.Keys;
import android.support.v4.d.StringUtils;

class StatusPrefixListener implements TapListener {

  final OrderDetailFragment owner;

  StatusPrefixListener(OrderDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onTap(View v) {
    // Takes the first two characters of Keys.aE, so values shorter than two make substring throw.
    owner.submitStatus(StringUtils.join(new String[] {StringUtils.toText(owner.orderInfo.get(Keys.aE)).substring(0, 2), StringUtils.D}));
  }

}
