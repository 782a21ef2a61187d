package com.brilelix.driver.main.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
  final CodPaymentDialog dialog;
  
  DialogBackKeyListener(CodPaymentDialog dialog) {
    super();
    this.dialog = dialog;
  }
  
  @Override
  public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
    // Returning true for every key means no other key reaches the dialog.
    if(keyCode == KeyEvent.KEYCODE_BACK) {
      this.dialog.cancel();
    }
    
    return true;
  }
}
