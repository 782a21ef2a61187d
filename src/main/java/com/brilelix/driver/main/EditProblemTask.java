package com.brilelix.driver.main;

import android.support.v4.a.a.Prefs;
import org.json.simple.JSONObject;

class EditProblemTask implements Runnable
   {
      private final Object payload;
      final Act_Main activity;

      EditProblemTask(final Act_Main activity, final Object payload)
      {
         this.activity = activity;
         this.payload = payload;
      }

      @Override
      public void run()
      {
         activity.hideAllFragments();
         activity.fadeIn(activity.problemLayout);
         // Calls edit instead of show on the tab 14 layout but saves the same 14, so the saved
         // value cannot tell it from ShowProblemTask.
         activity.problemFragment.edit((JSONObject) payload);
         Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
               "ZupuCr6j", 14);
         activity.closeDrawer();
      }
   }
