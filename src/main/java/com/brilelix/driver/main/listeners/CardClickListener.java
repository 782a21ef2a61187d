package com.brilelix.driver.main.listeners;

import android.view.View;

/**
 * Reports the card choice to the callback and leaves dismissing the dialog to it.
 */
class CardClickListener implements android.support.v4.view.bh {
  final CodPaymentDialog dialog;
  private final PaymentSelectionListener callback;
  
  CardClickListener(CodPaymentDialog codpaymentdialog, PaymentSelectionListener callback) {
    super();
    this.dialog = codpaymentdialog;
    this.callback = callback;
  }
  
  @Override
  public void a(View view) {
    this.callback.onCardSelected(this.dialog);
  }
}
