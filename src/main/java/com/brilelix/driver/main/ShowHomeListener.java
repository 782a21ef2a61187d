package com.brilelix.driver.main;

import android.support.v4.f.a.f;

/**
 * Ignores the callback string; every call passes 7 to showMessage.
 */
class ShowHomeListener implements f
   {
      final Act_Main activity;

      ShowHomeListener(final Act_Main act_main)
      {
         activity = act_main;
      }

      @Override
      public void a(final String message)
      {
         ((Act_Main) activity.context).showMessage(7);
      }
   }
