/*
 * Forwards each tap on its view to the signature activity's showPhotoPicker; the activity
 * reference fixed at construction is its only state.
 */
package com.brilelix.driver.main;

import android.support.v4.view.TapListener;
import android.view.View;

class AddPhotoClickListener implements TapListener {

  // Our constructor
  AddPhotoClickListener(final Act_Signature signature) {
    super();

    this.signature = signature;
  }

  final Act_Signature signature;

  // Manage the input received
  @Override
  public void onTap(final View view) {
    this.signature.showPhotoPicker();
  }
}
