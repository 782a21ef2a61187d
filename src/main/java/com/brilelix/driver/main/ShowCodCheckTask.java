/*
 * Opens the COD check page for one order. It hides all fragments, fades in the layout held by
 * Act_Main, passes the JSON payload to showOrder, saves 89 as the current tab and closes the
 * drawer.
 */
package com.brilelix.driver.main;

import android.support.v4.a.a.Prefs;
import org.json.simple.JSONObject;

class ShowCodCheckTask implements Runnable
   {
      private final Object payload;
      final Act_Main activity;

      ShowCodCheckTask(final Act_Main activity, final Object payload)
      {
         this.activity = activity;
         this.payload = payload;
      }

      @Override
      public void run()
      {
         activity.hideAllFragments();
         activity.fadeIn(activity.codCheckLayout);
         // The cast throws ClassCastException for a non-null payload that is not a JSONObject, and
         // the tab is then not saved.
         activity.codCheckFragment.showOrder((JSONObject) payload);
         Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
               "ZupuCr6j", 89);
         activity.closeDrawer();
      }
   }
