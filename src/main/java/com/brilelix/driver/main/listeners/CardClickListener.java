/*
 * Tap handler for the payment dialog's card button. It only passes its dialog to the shared
 * callback's onCardSelected, so the caller decides what follows.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

class CardClickListener implements TapListener {
  final CodPaymentDialog dialog;
  private final PaymentSelectionListener callback;
  
  CardClickListener(CodPaymentDialog dialog, PaymentSelectionListener callback) {
    super();
    this.dialog = dialog;
    this.callback = callback;
  }
  
  @Override
  public void onTap(View view) {
    this.callback.onCardSelected(this.dialog);
  }
}
