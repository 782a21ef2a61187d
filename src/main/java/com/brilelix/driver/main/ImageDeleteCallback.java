/*
 * When delete runs, drops the same index from the adapter's url list and its JSON rows so the two
 * stay aligned, then refreshes the grid.
 */
package com.brilelix.driver.main;

class ImageDeleteCallback implements PhotoActionCallback {

  // Our constructor
  ImageDeleteCallback(final ImageDeleteClickListener listener, final int position) {
    super();

    this.listener = listener;
    this.position = position;
  }

  final ImageDeleteClickListener listener;
  private final int position;

  // Remove an image from our collection
  @Override
  public void delete() {
    this.listener.adapter.urls.remove(this.position);
    this.listener.adapter.rows.remove(this.position);
    this.listener.adapter.notifyDataSetChanged();
  }
}
