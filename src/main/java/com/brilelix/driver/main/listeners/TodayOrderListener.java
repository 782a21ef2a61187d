package com.brilelix.driver.main.listeners;

import android.view.View;

import java.util.Calendar;

import android.support.v4.view.bh;
import android.support.v4.h.a_2;
import android.support.v4.i.d;
import org.json.simple.JSONObject;

class TodayOrderListener implements bh {

  final OrderDetailFragment owner;

  TodayOrderListener(OrderDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a(View v) {
    if (!owner.activity.isFinishing()) {
      // Both date fields get the same instant from this calendar, formatted by d.a with d.c.
      Calendar calendar = d.a();
      final JSONObject params = new JSONObject();
      params.put(a_2.at, owner.orderInfo.get(a_2.at));
      params.put(a_2.aN, d.a(d.c, calendar.getTime()));
      params.put(a_2.B, d.a(d.c, calendar.getTime()));
      params.put(a_2.aT, owner.orderInfo.get(a_2.aT));
      params.put(a_2.H, owner.orderInfo.get(a_2.H));
      params.put(a_2.aE, owner.orderInfo.get(a_2.aE));
      new EditTimeDialog(owner.activity, params).show();
    }
    // Runs even while the activity is finishing, when no dialog was opened, so the button is
    // disabled either way.
    v.setEnabled(false);
  }

}
