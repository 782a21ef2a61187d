/*
 * On tap, opens EditTimeDialog for the fragment's order with both time fields set to the current
 * time and the order's other keys carried over. The dialog opens only while the activity is not
 * finishing, and the tapped view is disabled in either case.
 */
package com.brilelix.driver.main.listeners;
import android.support.v4.view.TapListener;
import android.view.View;

import java.util.Calendar;
import android.support.v4.i.Dates;
import android.support.v4.h.Keys;
import org.json.simple.JSONObject;

class TodayOrderListener implements TapListener {

  final OrderDetailFragment owner;

  TodayOrderListener(OrderDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onTap(View v) {
    if (!owner.activity.isFinishing()) {
      // Both date fields get the same instant from this calendar, formatted by Dates.format with Dates.SHORT_TIME.
      Calendar calendar = Dates.now();
      final JSONObject params = new JSONObject();
      params.put(Keys.at, owner.orderInfo.get(Keys.at));
      // Keys.aN and Keys.B get the same formatted instant, so the dialog starts with equal times.
      params.put(Keys.aN, Dates.format(Dates.SHORT_TIME, calendar.getTime()));
      params.put(Keys.B, Dates.format(Dates.SHORT_TIME, calendar.getTime()));
      params.put(Keys.aT, owner.orderInfo.get(Keys.aT));
      params.put(Keys.H, owner.orderInfo.get(Keys.H));
      params.put(Keys.aE, owner.orderInfo.get(Keys.aE));
      new EditTimeDialog(owner.activity, params).show();
    }
    // This runs even when the activity is finishing and no dialog opened, so the view can end up
    // disabled without any dialog.
    v.setEnabled(false);
  }

}
