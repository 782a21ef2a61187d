/*
 * Tap handler made with one list item's JSON object. It hands that object to the main activity's
 * onResult, reached through the adapter's context.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONObject;

class OrderActionListener implements TapListener {
  final OrderAdapter screen;
  private final JSONObject params;
  
  OrderActionListener(OrderAdapter adapter, JSONObject item) {
    super();
    this.screen = adapter;
    this.params = item;
  }
  
  @Override
  public void onTap(View view) {
    ((Act_Main)this.screen.context).onResult(this.params);
  }
}
