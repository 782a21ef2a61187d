/*
 * Shows a ConfirmDialog on Act_Main's sharedPanel, wired to CancelDialogListener so that pressing
 * confirm cancels the dialog.
 */
package com.brilelix.driver.main;

import com.brilelix.driver.ConfirmDialog;

class ShowDialogTask implements Runnable
   {
      final Act_Main activity;

      ShowDialogTask(final Act_Main activity)
      {
         this.activity = activity;
      }

      @Override
      public void run()
      {
         new ConfirmDialog(activity, activity.sharedPanel, new CancelDialogListener(this)).show();
      }
   }
