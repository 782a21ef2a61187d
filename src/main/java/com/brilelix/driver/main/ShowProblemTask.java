/*
 * Opens the problem page with a JSON payload. It fades in the problem layout held by Act_Main and
 * calls show. It saves 14, the same number as MainNavigationTask tab 14 and EditProblemTask, so a
 * restore cannot tell which opened it.
 */
package com.brilelix.driver.main;

import android.support.v4.a.a.Prefs;
import org.json.simple.JSONObject;

class ShowProblemTask implements Runnable
   {
      private final Object payload;
      final Act_Main activity;

      ShowProblemTask(final Act_Main activity, final Object payload)
      {
         this.activity = activity;
         this.payload = payload;
      }

      @Override
      public void run()
      {
         activity.hideAllFragments();
         activity.fadeIn(activity.problemLayout);
         // A non-null payload that is not a JSONObject throws ClassCastException at this cast.
         activity.problemFragment.show((JSONObject) payload);
         Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
               "ZupuCr6j", 14);
         activity.closeDrawer();
      }
   }
