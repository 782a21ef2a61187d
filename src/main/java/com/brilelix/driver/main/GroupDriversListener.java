/*
 * Binds one Act_Main, fixed at construction, as the receiver of replies, so every reply reaches
 * that activity's group-driver parsing.
 */
package com.brilelix.driver.main;

import android.support.v4.f.a.ReplyCallback;

class GroupDriversListener implements ReplyCallback
   {
      final Act_Main activity;

      GroupDriversListener(final Act_Main activity)
      {
         this.activity = activity;
      }

      @Override
      public void onReply(final String message)
      {
         // Passes the callback string unchanged to parseGroupDrivers.
         activity.parseGroupDrivers(message);
      }
   }
