/*
 * On tap, copies six order fields from the stored params into a new object and opens
 * EditTimeDialog with it, unless the adapter's activity is finishing.
 */
package com.brilelix.driver.main.listeners;

import android.app.Activity;
import android.support.v4.h.Keys;
import android.support.v4.view.TapListener;
import android.view.View;

import org.json.simple.JSONObject;

class OrderDetailsListener implements TapListener {

  final OrderAdapter owner;

  private final JSONObject params;

  OrderDetailsListener(OrderAdapter owner, JSONObject params) {
    this.owner = owner;
    this.params = params;
  }

  @Override
  public void onTap(View v) {
    // owner.context must be an Activity, or this cast throws. When the activity is finishing, the
    // tap does nothing.
    if (!((Activity) owner.context).isFinishing()) {
      // A fresh object limits what the dialog receives to these six keys, and the puts here leave
      // params unchanged.
      final JSONObject details = new JSONObject();
      details.put(Keys.at, params.get(Keys.at));
      details.put(Keys.aN, params.get(Keys.aN));
      details.put(Keys.B, params.get(Keys.B));
      details.put(Keys.aT, params.get(Keys.aT));
      details.put(Keys.H, params.get(Keys.H));
      details.put(Keys.aE, params.get(Keys.aE));
      new EditTimeDialog(owner.context, details).show();
    }
  }

}
