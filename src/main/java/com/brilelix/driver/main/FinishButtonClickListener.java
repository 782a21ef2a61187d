/*
 * Closes the signature activity on each tap by calling finish on the activity given to the
 * constructor; the listener holds no other state.
 */
package com.brilelix.driver.main;

import android.support.v4.view.TapListener;
import android.view.View;

class FinishButtonClickListener implements TapListener {

  // Our constructor
  FinishButtonClickListener(final Act_Signature signature) {
    super();

    this.signature = signature;
  }

  final Act_Signature signature;

  // Manage the input received
  @Override
  public void onTap(final View view) {
    this.signature.finish();
  }
}
