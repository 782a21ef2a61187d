package com.brilelix.driver.main.listeners;

import android.view.View;

import android.support.v4.view.bh;
import android.support.v4.d.c_2;
import android.support.v4.h.a_2;
import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

class PaymentCheckListener implements bh {

  final OrderDetailFragment owner;

  PaymentCheckListener(OrderDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a(View v) {
    // Payment is due only when payArray is present, parses to a non-empty array, and a_2.aG is not
    // exactly "0.00". "0" or "0.0" still count as due.
    boolean needPayment =
        !c_2.a(owner.orderInfo.get("payArray")) && !((JSONArray) JSONValue.parse(c_2.b(owner.orderInfo.get(
            "payArray"
        )))).isEmpty() && !"0.00".equals(c_2.b(owner.orderInfo.get(a_2.aG)));

    if (needPayment) {
      new CodPaymentDialog(owner.activity, owner.orderInfo, new PaymentDialogCallback(this, v)).show();
    } else {
      v.setEnabled(false);
      owner.submitStatus("350");
      owner.showDoneAnimation = true;
    }
  }

}
