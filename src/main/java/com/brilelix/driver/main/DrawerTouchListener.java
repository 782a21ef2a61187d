package com.brilelix.driver.main;

import android.support.v4.view.TapListener;
import android.view.View;

/**
 * Given to each drawer row's touch listener. Its callback body is empty, so touches trigger
 * nothing here.
 */
class DrawerTouchListener implements TapListener {

  // Our constructor
  DrawerTouchListener(final DrawerMenuAdapter adapter) {
    super();

    this.adapter = adapter;
  }

  final DrawerMenuAdapter adapter;

  // Manage all touch events by ignoring them
  @Override
  public void onTap(final View view) {}
}
