package com.brilelix.driver.main;

import android.support.v4.f.a.f;

class ShowMessageListener implements f
   {
      final Act_Main activity;

      ShowMessageListener(final Act_Main act_main)
      {
         activity = act_main;
      }

      @Override
      public void a(final String message)
      {
         // Passes the callback string unchanged to handleMessage.
         activity.handleMessage(message);
      }
   }
