/*
 * Bridges broadcast results to EditTimeDialog. It takes the string extra under Keys.g from the
 * bundle and forwards it with the action.
 */
package com.brilelix.driver.main.listeners;

import android.os.Bundle;
import android.support.v4.h.Keys;
import com.brilelix.driver.service.ResultCallback;

class ReceiverCallbackAdapter implements ResultCallback {
  final EditTimeDialog dialog;
  
  ReceiverCallbackAdapter(EditTimeDialog dialog) {
    super();
    this.dialog = dialog;
  }
  
  @Override
  public void onResult(String action, Bundle bundle) {
    this.dialog.onReceive(action, bundle.getString(Keys.g));
  }
}
