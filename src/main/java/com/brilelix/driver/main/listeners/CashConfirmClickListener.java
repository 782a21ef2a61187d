package com.brilelix.driver.main.listeners;

import android.view.View;

/**
 * Reports the cash choice to the callback and leaves dismissing the dialog to it.
 */
class CashConfirmClickListener implements android.support.v4.view.bh {
  final CodPaymentDialog dialog;
  private final PaymentSelectionListener callback;
  
  CashConfirmClickListener(CodPaymentDialog codpaymentdialog, PaymentSelectionListener callback) {
    super();
    this.dialog = codpaymentdialog;
    this.callback = callback;
  }
  
  @Override
  public void a(View view) {
    this.callback.onCashConfirm(this.dialog);
  }
}
