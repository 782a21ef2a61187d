/*
 * Builds a choice dialog from the main activity's group driver names. A pick goes to
 * ChooseItemListener, which maps the index back to a driver id.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.widget.ChoiceDialog;
import com.brilelix.driver.main.Act_Main;

class ChooseItemTask implements Runnable {

  final OrderDetailFragment owner;

  ChooseItemTask(OrderDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // The array is sized to the list, so toArray fills it in place and keeps the names in list
    // order.
    String[] groupArray = new String[((Act_Main) owner.activity).groupDriverNames.size()];
    groupArray = ((Act_Main) owner.activity).groupDriverNames.toArray(groupArray);
    new ChoiceDialog(owner.activity, groupArray, null, new ChooseItemListener(this));
  }

}
