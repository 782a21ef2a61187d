/*
 * Caches one grid cell's number label and thumbnail; ImageGridAdapter fills it once per inflated
 * view and reuses it through the view tag.
 */
package com.brilelix.driver.main;

import android.support.v4.graphics.bitmapfun.RecyclingImageView;
import android.widget.TextView;

final class ImageGridViewHolder {

  // Our constructor
  ImageGridViewHolder(final ImageGridAdapter adapter) {
    super();

    this.adapter = adapter;
  }

  final ImageGridAdapter adapter;

  // Our UI modifiers
  transient TextView title;
  transient RecyclingImageView thumb;
}
