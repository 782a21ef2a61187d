/*
 * Reports how an upload ended with a message read from string resources. After a successful upload
 * it also calls requestAvatar, so the avatar is fetched again.
 */
package com.brilelix.driver.main;

import com.brilelix.driver.R;

class ShowUploadResultTask implements Runnable
   {
      private final boolean uploadSucceeded;
      final Act_Main activity;

      ShowUploadResultTask(final Act_Main activity, final boolean uploadSucceeded)
      {
         this.activity = activity;
         this.uploadSucceeded = uploadSucceeded;
      }

      @Override
      public void run()
      {
         if (uploadSucceeded) {
            activity.showMessage(activity.context.getString(R.string.noti_upload_success));
            // Only the success path asks for the avatar; after a failure the avatar stays as it
            // was.
            activity.requestAvatar();
         } else {
            activity.showMessage(activity.context.getString(R.string.noti_upload_fail));
         }
      }
   }
