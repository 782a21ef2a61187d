package com.brilelix.driver.main;

import android.view.View;

/**
 * Closes the signature activity directly, without clearing fields or uploading.
 */
class FinishButtonClickListener implements android.support.v4.view.bh {

  // Our constructor
  FinishButtonClickListener(final Act_Signature signature) {
    super();

    this.signature = signature;
  }

  final Act_Signature signature;

  // Manage the input received
  @Override
  public void a(final View view) {
    this.signature.finish();
  }
}
