/*
 * Choices the payment dialog's buttons report, each given the dialog whose button was tapped.
 */
package com.brilelix.driver.main.listeners;

import android.app.Dialog;

public interface PaymentSelectionListener {
  void onCancel(Dialog dialog);
  
  void onCashConfirm(Dialog dialog);
  
  void onCardSelected(Dialog dialog);
  
  void onChequeSelected(Dialog dialog);
}
