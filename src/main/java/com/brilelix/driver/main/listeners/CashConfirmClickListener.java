/*
 * Tap handler for the payment dialog's cash button. It only passes its dialog to the shared
 * callback's onCashConfirm, so the caller decides what follows.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

class CashConfirmClickListener implements TapListener {
  final CodPaymentDialog dialog;
  private final PaymentSelectionListener callback;
  
  CashConfirmClickListener(CodPaymentDialog dialog, PaymentSelectionListener callback) {
    super();
    this.dialog = dialog;
    this.callback = callback;
  }
  
  @Override
  public void onTap(View view) {
    this.callback.onCashConfirm(this.dialog);
  }
}
