package com.brilelix.driver.main;

import org.json.simple.JSONObject;
import android.support.v4.a.a.a_2;

class ShowNotificationsTask implements Runnable
   {
      private final Object payload;
      final Act_Main activity;

      ShowNotificationsTask(final Act_Main act_main, final Object payload2)
      {
         activity = act_main;
         payload = payload2;
      }

      @Override
      public void run()
      {
         activity.hideAllFragments();
         // The layout fades in before show, so a failing cast leaves it visible and saves nothing.
         activity.fadeIn(activity.codCheckLayout);
         activity.codCheckFragment.showOrder((JSONObject) payload);
         a_2.a(activity.context, a_2.b(activity.context, "rUQu4uth", "SharedPreference"),
               "ZupuCr6j", 89);
         activity.closeDrawer();
      }
   }
