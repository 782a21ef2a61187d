package com.brilelix.driver.main;

import org.json.simple.JSONObject;
import android.support.v4.a.a.a_2;

class ShowDetailsTask implements Runnable
   {
      private final Object payload;
      final Act_Main activity;

      ShowDetailsTask(final Act_Main act_main, final Object payload2)
      {
         activity = act_main;
         payload = payload2;
      }

      @Override
      public void run()
      {
         activity.hideAllFragments();
         activity.fadeIn(activity.problemLayout);
         // Uses the same layout as tab 14, but shows the given d instead of null; both save 14.
         activity.problemFragment.show((JSONObject) payload);
         a_2.a(activity.context, a_2.b(activity.context, "rUQu4uth", "SharedPreference"),
               "ZupuCr6j", 14);
         activity.closeDrawer();
      }
   }
