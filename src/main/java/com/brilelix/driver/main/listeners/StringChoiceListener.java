/*
 * Handles a pick from a list dialog by passing the chosen string to the fragment's waitForService,
 * then closing the dialog.
 */
package com.brilelix.driver.main.listeners;

import android.content.DialogInterface;

import java.util.ArrayList;

class StringChoiceListener implements DialogInterface.OnClickListener {

  final OrderDetailFragment owner;

  private final ArrayList items;

  StringChoiceListener(OrderDetailFragment owner, ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which must be a valid index into items, and that item must be a String, or the cast throws.
    owner.waitForService((String) items.get(which));
    dialog.cancel();
  }

}
