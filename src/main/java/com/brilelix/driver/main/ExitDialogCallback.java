/*
 * Answers an exit confirmation. Confirm finishes the main activity and then cancels the dialog.
 * Cancel only dismisses the dialog and leaves the activity open.
 */
package com.brilelix.driver.main;

import android.app.Dialog;

import com.brilelix.driver.ConfirmDialogListener;

class ExitDialogCallback implements ConfirmDialogListener {

  ExitDialogCallback(final Act_Main main) {
    super();

    this.activity = main;
  }

  final Act_Main activity;

  @Override
  public void onConfirm(final Dialog dialog) {
    this.activity.finish();
    dialog.cancel();
  }

  @Override
  public void onCancel(final Dialog dialog) { dialog.cancel(); }
}
