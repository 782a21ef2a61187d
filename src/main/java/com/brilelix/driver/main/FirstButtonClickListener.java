package com.brilelix.driver.main;

import android.view.View;

/**
 * Opens the photo picker on click and keeps no state of its own.
 */
class FirstButtonClickListener implements android.support.v4.view.bh {

  // Our constructor
  FirstButtonClickListener(final Act_Signature signature) {
    super();

    this.signature = signature;
  }

  final Act_Signature signature;

  // Manage the input received
  @Override
  public void a(final View view) {
    this.signature.showPhotoPicker();
  }
}
