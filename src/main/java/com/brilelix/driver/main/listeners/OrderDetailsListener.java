package com.brilelix.driver.main.listeners;

import android.app.Activity;
import android.view.View;

import android.support.v4.view.bh;
import android.support.v4.h.a_2;
import org.json.simple.JSONObject;

class OrderDetailsListener implements bh {

  final OrderAdapter owner;

  private final JSONObject params;

  OrderDetailsListener(OrderAdapter owner, JSONObject params) {
    this.owner = owner;
    this.params = params;
  }

  @Override
  public void a(View v) {
    // Skips the dialog while the activity is finishing, because showing one then can fail.
    if (!((Activity) owner.context).isFinishing()) {
      // EditTimeDialog gets a fresh object holding only these six fields from params.
      final JSONObject details = new JSONObject();
      details.put(a_2.at, params.get(a_2.at));
      details.put(a_2.aN, params.get(a_2.aN));
      details.put(a_2.B, params.get(a_2.B));
      details.put(a_2.aT, params.get(a_2.aT));
      details.put(a_2.H, params.get(a_2.H));
      details.put(a_2.aE, params.get(a_2.aE));
      new EditTimeDialog(owner.context, details).show();
    }
  }

}
