/*
 * Holds the views of one inflated drawer row so that DrawerMenuAdapter can rebind a recycled row
 * without looking them up again. getView fills the holder once and stores it as the view's tag.
 */
package com.brilelix.driver.main;

import android.support.v4.graphics.bitmapfun.RecyclingImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class DrawerViewHolder {

  // Our constructor
  DrawerViewHolder(final DrawerMenuAdapter adapter) {
    super();

    this.adapter = adapter;
  }

  final DrawerMenuAdapter adapter;

  // Our UI modifiers
  transient RelativeLayout body;
  transient TextView head;
  transient TextView title;
  transient TextView status;
  transient RecyclingImageView icon;
}
