package com.brilelix.driver.main;

import android.support.v4.view.TapListener;
import android.view.View;

/**
 * Given to each grid cell's touch listener. Its callback body is empty, so touches trigger nothing
 * here.
 */
class ImageGridTouchListener implements TapListener {

  // Our constructor
  ImageGridTouchListener(final ImageGridAdapter adapter) {
    super();

    this.adapter = adapter;
  }

  final ImageGridAdapter adapter;

  // Manage all touch events by ignoring them
  @Override
  public void onTap(final View view) {}
}
