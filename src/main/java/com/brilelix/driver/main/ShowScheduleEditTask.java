/*
 * Opens the schedule edit page. It hides all fragments, fades in the layout held by Act_Main and
 * binds the JSON payload to its fragment. It then saves 91 as the current tab and closes the
 * drawer.
 */
package com.brilelix.driver.main;

import android.support.v4.a.a.Prefs;
import org.json.simple.JSONObject;

class ShowScheduleEditTask implements Runnable
   {
      private final Object payload;
      final Act_Main activity;

      ShowScheduleEditTask(final Act_Main activity, final Object payload)
      {
         this.activity = activity;
         this.payload = payload;
      }

      @Override
      public void run()
      {
         activity.hideAllFragments();
         activity.fadeIn(activity.scheduleEditLayout);
         // The cast throws ClassCastException for a non-null payload of another type, and the tab
         // is then not saved.
         activity.scheduleEditFragment.bindSchedule((JSONObject) payload);
         Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
               "ZupuCr6j", 91);
         activity.closeDrawer();
      }
   }
