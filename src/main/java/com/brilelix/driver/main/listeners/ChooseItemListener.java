/*
 * Handles a pick in the driver-group dialog by submitting the chosen group's driver id, then
 * closing the dialog.
 */
package com.brilelix.driver.main.listeners;

import android.content.DialogInterface;

import com.brilelix.driver.main.Act_Main;

class ChooseItemListener implements DialogInterface.OnClickListener {

  final ChooseItemTask owner;

  ChooseItemListener(ChooseItemTask owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which indexes groupDriverIds, so that list must line up with the groupDriverNames order that
    // ChooseItemTask shows.
    owner.owner.submitAction(((Act_Main) owner.owner.activity).groupDriverIds.get(which));
    dialog.cancel();
  }

}
