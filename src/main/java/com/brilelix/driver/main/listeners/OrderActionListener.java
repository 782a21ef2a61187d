package com.brilelix.driver.main.listeners;

import android.view.View;

import com.brilelix.driver.main.Act_Main;

import lib.json.model.JsonObject;

/**
 * Passes the order JSON captured at construction to the adapter's activity, which must be an
 * Act_Main.
 */
class OrderActionListener implements android.support.v4.view.bh {
  final OrderAdapter screen;
  private final JsonObject params;
  
  OrderActionListener(OrderAdapter orderadapter, JsonObject jsonobject) {
    super();
    this.screen = orderadapter;
    this.params = jsonobject;
  }
  
  @Override
  public void a(View view) {
    ((Act_Main)this.screen.activity).onResult(this.params);
  }
}
