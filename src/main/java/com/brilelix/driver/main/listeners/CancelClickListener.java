package com.brilelix.driver.main.listeners;

import android.view.View;

/**
 * Reports Cancel to the callback and does not dismiss the dialog itself.
 */
class CancelClickListener implements android.support.v4.view.bh {
  final CodPaymentDialog dialog;
  private final PaymentSelectionListener callback;
  
  CancelClickListener(CodPaymentDialog codpaymentdialog, PaymentSelectionListener callback) {
    super();
    this.dialog = codpaymentdialog;
    this.callback = callback;
  }
  
  @Override
  public void a(View view) {
    this.callback.onCancel(this.dialog);
  }
}
