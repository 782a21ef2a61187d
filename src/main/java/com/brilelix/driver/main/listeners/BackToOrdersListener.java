/*
 * Tap handler that casts the hosting fragment's activity to Act_Main and asks it to show page 7.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class BackToOrdersListener implements TapListener {
  final OrderDetailFragment screen;
  
  BackToOrdersListener(OrderDetailFragment fragment) {
    super();
    this.screen = fragment;
  }
  
  @Override
  public void onTap(View view) {
    ((Act_Main)this.screen.activity).showPage(7);
  }
}
