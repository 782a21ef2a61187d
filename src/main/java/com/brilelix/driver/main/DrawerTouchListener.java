package com.brilelix.driver.main;

import android.view.View;

/**
 * Given to each drawer row's touch listener. Its callback body is empty, so touches trigger
 * nothing here.
 */
class DrawerTouchListener implements android.support.v4.view.bh {

  // Our constructor
  DrawerTouchListener(final DrawerMenuAdapter adapter) {
    super();

    this.adapter = adapter;
  }

  final DrawerMenuAdapter adapter;

  // Manage all touch events by ignoring them
  @Override
  public void a(final View view) {}
}
