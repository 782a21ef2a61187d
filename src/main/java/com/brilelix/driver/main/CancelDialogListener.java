/*
 * Dialog callbacks for the confirm dialog that ShowDialogTask opens: confirming cancels the
 * dialog, and the cancel callback does nothing.
 */
package com.brilelix.driver.main;

import android.app.Dialog;
import com.brilelix.driver.ConfirmDialogListener;

class CancelDialogListener implements ConfirmDialogListener
   {
      final ShowDialogTask owner;

      CancelDialogListener(final ShowDialogTask task)
      {
         owner = task;
      }

      @Override
      public void onCancel(final Dialog dialog)
      {
      }

      @Override
      public void onConfirm(final Dialog dialog)
      {
         dialog.cancel();
      }
   }
