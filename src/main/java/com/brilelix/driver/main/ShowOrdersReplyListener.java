package com.brilelix.driver.main;

import android.support.v4.f.a.ReplyCallback;

/**
 * Ignores the callback string; every call passes 7 to showPage.
 */
class ShowOrdersReplyListener implements ReplyCallback
   {
      final Act_Main activity;

      ShowOrdersReplyListener(final Act_Main activity)
      {
         this.activity = activity;
      }

      @Override
      public void onReply(final String message)
      {
         activity.showPage(7);
      }
   }
