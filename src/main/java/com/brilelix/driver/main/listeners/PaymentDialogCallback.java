/*
 * Receives the result of the COD payment dialog opened by PaymentCheckListener and acts on the
 * order through that listener's fragment. Confirming cash submits status "350" and sets the
 * done-animation flag, while card and cheque open their own screens. Each of the four paths closes
 * the dialog.
 */
package com.brilelix.driver.main.listeners;

import android.app.Dialog;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class PaymentDialogCallback implements PaymentSelectionListener {

  final PaymentCheckListener owner;

  /**
   * The tapped status view, disabled only when cash is confirmed.
   */
  private final View view;

  PaymentDialogCallback(PaymentCheckListener owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void onCashConfirm(Dialog dialog) {
    // The view is disabled before status "350" is sent, matching the no-payment path in
    // PaymentCheckListener.
    view.setEnabled(false);
    owner.owner.submitStatus("350");
    owner.owner.showDoneAnimation = true;
    dialog.cancel();
  }

  @Override
  public void onCancel(Dialog dialog) {
    dialog.cancel();
  }

  @Override
  public void onCardSelected(Dialog dialog) {
    // Card opens the QR dialog with the Keys.at value. The order status is not changed here.
    new QrPaymentDialog(owner.owner.activity, StringUtils.toText(owner.owner.orderInfo.get(Keys.at))).show();
    dialog.cancel();
  }

  @Override
  public void onChequeSelected(Dialog dialog) {
    ((Act_Main) owner.owner.activity).showCodCheck(owner.owner.orderInfo);
    dialog.cancel();
  }

}
