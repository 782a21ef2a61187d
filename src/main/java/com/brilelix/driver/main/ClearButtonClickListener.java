/*
 * Clears the signature drawing on each tap: the activity's signatureView resets its path and
 * redraws empty, so signatureView must already be set on the activity.
 */
package com.brilelix.driver.main;

import android.support.v4.view.TapListener;
import android.view.View;

class ClearButtonClickListener implements TapListener {

  // Our constructor
  ClearButtonClickListener(final Act_Signature signature) {
    super();

    this.signature = signature;
  }

  final Act_Signature signature;

  // Manage the input received
  @Override
  public void onTap(final View view) {
    this.signature.signatureView.clear();
  }
}
