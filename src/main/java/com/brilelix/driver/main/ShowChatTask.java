package com.brilelix.driver.main;

import android.support.v4.a.a.a_2;
import com.brilelix.driver.main.listeners.OrderDetailFragment;
import a.a.a.d;

class ShowChatTask implements Runnable
   {
      private final Object payload;
      final Act_Main activity;

      ShowChatTask(final Act_Main act_main, final Object payload2)
      {
         activity = act_main;
         payload = payload2;
      }

      @Override
      public void run()
      {
         activity.hideAllFragments();
         // The payload must be a d or null; any other type throws ClassCastException here, before
         // anything is saved.
         activity.replaceFragment(new OrderDetailFragment((d) payload));
         a_2.a(activity.context, a_2.b(activity.context, "rUQu4uth", "SharedPreference"),
               "ZupuCr6j", 99);
         activity.closeDrawer();
      }
   }
