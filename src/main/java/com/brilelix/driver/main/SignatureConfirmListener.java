/*
 * Calls the signature activity's submit on each tap; the activity reference fixed at construction
 * is the only state it keeps.
 */
package com.brilelix.driver.main;

import android.support.v4.view.TapListener;
import android.view.View;

class SignatureConfirmListener implements TapListener {

  // Our constructor
  SignatureConfirmListener(final Act_Signature signature) {
    super();

    this.signature = signature;
  }

  final Act_Signature signature;

  // Manage the input received
  @Override
  public void onTap(final View view) {
    this.signature.submit();
  }
}
