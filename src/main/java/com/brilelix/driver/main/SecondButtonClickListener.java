package com.brilelix.driver.main;

import android.view.View;

/**
 * On click, submits the signature through the activity's submit method.
 */
class SecondButtonClickListener implements android.support.v4.view.bh {

  // Our constructor
  SecondButtonClickListener(final Act_Signature signature) {
    super();

    this.signature = signature;
  }

  final Act_Signature signature;

  // Manage the input received
  @Override
  public void a(final View view) {
    this.signature.submit();
  }
}
