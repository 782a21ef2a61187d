/*
 * Opens the photo popup when an image's number label is clicked. It passes the image url, the
 * adapter's thumbnail size and a delete callback bound to the same position.
 */
package com.brilelix.driver.main;

import android.app.Activity;
import android.view.View;

class ImageDeleteClickListener implements View.OnClickListener {

  // Our constructor
  ImageDeleteClickListener(final ImageGridAdapter adapter, final int position) {
    super();

    this.adapter = adapter;
    this.position = position;
  }

  final ImageGridAdapter adapter;
  private final int position;

  // Display the image
  @Override
  public void onClick(final View view) {
    // The adapter's context must be an Activity for this cast; once that activity is finishing, no
    // popup opens.
    if (!((Activity) this.adapter.context).isFinishing()) {
      new PhotoPopupDialog(
        this.adapter.context,
        new ImageDeleteCallback(this, this.position),
        (String) this.adapter.urls.get(this.position), this.adapter.thumbSize
      ).show();
    }
  }
}
