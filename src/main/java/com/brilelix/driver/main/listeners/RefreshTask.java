/*
 * Runnable that, when run, opens the fragment's driver-group choice through chooseDutyGroup.
 */
package com.brilelix.driver.main.listeners;

class RefreshTask implements Runnable {

  final OrderDetailFragment owner;

  RefreshTask(OrderDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.chooseDutyGroup();
  }

}
