/*
 * Handles a pick in the long-press menu: item 0 runs the fragment's status click for the pressed
 * view, and any other index opens the driver-group choice.
 */
package com.brilelix.driver.main.listeners;

import android.content.DialogInterface;
import android.view.View;

class LongPressChoiceListener implements DialogInterface.OnClickListener {

  final LongPressListener owner;

  /**
   * The long-pressed view, kept so that item 0 can pass it to onStatusClicked.
   */
  private final View view;

  LongPressChoiceListener(LongPressListener owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == 0) {
      owner.owner.onStatusClicked(view);
    } else {
      owner.owner.chooseDutyGroup();
    }
    dialog.cancel();
  }

}
