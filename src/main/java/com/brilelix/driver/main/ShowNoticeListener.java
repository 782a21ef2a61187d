/*
 * Passes each reply string unchanged to Act_Main.showNoticeMessage, as ServiceResultListener also
 * does for one of its keys.
 */
package com.brilelix.driver.main;

import android.support.v4.f.a.ReplyCallback;

class ShowNoticeListener implements ReplyCallback
   {
      final Act_Main activity;

      ShowNoticeListener(final Act_Main activity)
      {
         this.activity = activity;
      }

      @Override
      public void onReply(final String message)
      {
         activity.showNoticeMessage(message);
      }
   }
