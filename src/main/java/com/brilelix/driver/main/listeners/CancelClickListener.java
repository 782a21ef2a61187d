/*
 * Tap handler for the payment dialog's cancel button. It only passes its dialog to the shared
 * callback's onCancel, so the caller decides what cancelling does.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

class CancelClickListener implements TapListener {
  final CodPaymentDialog dialog;
  private final PaymentSelectionListener callback;
  
  CancelClickListener(CodPaymentDialog dialog, PaymentSelectionListener callback) {
    super();
    this.dialog = dialog;
    this.callback = callback;
  }
  
  @Override
  public void onTap(View view) {
    this.callback.onCancel(this.dialog);
  }
}
