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
    // 4 is KeyEvent.KEYCODE_BACK. Returning true for every key means no other key reaches the
    // dialog.
    if(keyCode == 4) {
      this.dialog.cancel();
    }
    
    return true;
  }
}
