/*
 * Shows a new OrderHistoryFragment built from a JSON payload. MainNavigationTask tab 8 differs,
 * since it opens OrderSummaryFragment. The task saves 98 as the current tab and closes the drawer.
 */
package com.brilelix.driver.main;

import org.json.simple.JSONObject;
import android.support.v4.a.a.Prefs;
import com.brilelix.driver.main.orderhistory.OrderHistoryFragment;

class ShowOrderHistoryTask implements Runnable
   {
      private final Object payload;
      final Act_Main activity;

      ShowOrderHistoryTask(final Act_Main activity, final Object payload)
      {
         this.activity = activity;
         this.payload = payload;
      }

      @Override
      public void run()
      {
         activity.hideAllFragments();
         // The payload is cast to JSONObject, so any other non-null type throws ClassCastException
         // before the tab is saved.
         activity.replaceFragment(new OrderHistoryFragment((JSONObject) payload));
         Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
               "ZupuCr6j", 98);
         activity.closeDrawer();
      }
   }
