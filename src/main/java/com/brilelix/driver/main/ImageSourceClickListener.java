package com.brilelix.driver.main;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ImageEditor;

/**
 * Opens the image editor from the source dialog. Item 0 picks from the gallery, and any other
 * index uses the camera.
 */
class ImageSourceClickListener implements DialogInterface.OnClickListener {

  // Our constructor
  ImageSourceClickListener(final Act_Signature signature) {
    super();

    this.signature = signature;
  }

  final Act_Signature signature;

  /**
   * If the editor cannot be started, the error is ignored and the dialog still closes.
   */
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // Open the image editor in the chosen mode
    try {
      // We want it from the gallery
      if (which == 0) {
        final Intent intent = new Intent(this.signature, ImageEditor.class);
        final Bundle bundle = new Bundle();
        // The mode travels in the "method" extra as an intent action name.
        bundle.putString("method", "android.intent.action.PICK");
        intent.putExtras(bundle);

        // Gallery results return under request code 55 and camera results under 66, so the two
        // stay distinct.
        this.signature.startActivityForResult(intent, 55);
      }

      // We find it from the camera
      else {
        final Intent intent = new Intent(this.signature, ImageEditor.class);
        final Bundle bundle = new Bundle();
        bundle.putString("method", "android.media.action.IMAGE_CAPTURE");
        intent.putExtras(bundle);

        this.signature
          .startActivityForResult(intent, 66);
      }
    }
    catch (final ActivityNotFoundException error) { /* Do nothing */ }

    // We are all done with the popup
    dialog.cancel();
  }
}
