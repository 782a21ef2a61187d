/*
 * Runnable that passes its stored text to the fragment's waitForService when run.
 */
package com.brilelix.driver.main.listeners;

class SelectItemTask implements Runnable {

  final OrderDetailFragment owner;

  private final String text;

  SelectItemTask(OrderDetailFragment owner, String text) {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public void run() {
    owner.waitForService(text);
  }

}
