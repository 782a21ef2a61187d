/*
 * When run, switches the main activity to page 7 and then clears the fragment's done-animation
 * flag.
 */
package com.brilelix.driver.main.listeners;

import com.brilelix.driver.main.Act_Main;

class ResetStatusTask implements Runnable {

  final OrderDetailFragment owner;

  ResetStatusTask(OrderDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ((Act_Main) owner.activity).showPage(7);
    owner.showDoneAnimation = false;
  }

}
