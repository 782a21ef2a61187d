/*
 * Shows a new DutyMapFragment with the given JSON payload, unlike MainNavigationTask tab 2, which
 * passes null. It then saves 95 as the current tab and closes the drawer.
 */
package com.brilelix.driver.main;

import android.support.v4.a.a.Prefs;
import org.json.simple.JSONObject;

class ShowDutyMapTask implements Runnable
   {
      private final Object payload;
      final Act_Main activity;

      ShowDutyMapTask(final Act_Main activity, final Object payload)
      {
         this.activity = activity;
         this.payload = payload;
      }

      @Override
      public void run()
      {
         activity.hideAllFragments();
         // A non-null payload that is not a JSONObject makes this cast throw ClassCastException.
         activity.replaceFragment(new DutyMapFragment((JSONObject) payload));
         Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
               "ZupuCr6j", 95);
         activity.closeDrawer();
      }
   }
