package com.brilelix.driver.main.listeners;
import android.support.v4.view.TapListener;
import android.view.View;
import android.support.v4.h.Keys;
import android.support.v4.d.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

class PaymentCheckListener implements TapListener {

  final OrderDetailFragment owner;

  PaymentCheckListener(OrderDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onTap(View v) {
    // Payment is due only when payArray is present, parses to a non-empty array, and Keys.aG is not
    // exactly "0.00". "0" or "0.0" still count as due.
    boolean needPayment =
        !StringUtils.isEmpty(owner.orderInfo.get("payArray")) && !((JSONArray) JSONValue.parse(StringUtils.toText(owner.orderInfo.get(
            "payArray"
        )))).isEmpty() && !"0.00".equals(StringUtils.toText(owner.orderInfo.get(Keys.aG)));

    if (needPayment) {
      new CodPaymentDialog(owner.activity, owner.orderInfo, new PaymentDialogCallback(this, v)).show();
    } else {
      v.setEnabled(false);
      owner.submitStatus("350");
      owner.showDoneAnimation = true;
    }
  }

}
