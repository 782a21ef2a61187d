/*
 * Passes each reply string unchanged to Act_Main.connectChatSocket, the same call
 * ServiceResultListener makes for one of its keys.
 */
package com.brilelix.driver.main;

import android.support.v4.f.a.ReplyCallback;

class ChatTokenListener implements ReplyCallback
   {
      final Act_Main activity;

      ChatTokenListener(final Act_Main activity)
      {
         this.activity = activity;
      }

      @Override
      public void onReply(final String message)
      {
         activity.connectChatSocket(message);
      }
   }
