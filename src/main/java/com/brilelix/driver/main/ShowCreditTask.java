/*
 * Shows a new CreditFragment built from a JSON payload. MainNavigationTask tab 10 differs, since
 * it opens credit history with no payload. The task saves 92 as the current tab, then closes the
 * drawer.
 */
package com.brilelix.driver.main;

import org.json.simple.JSONObject;
import android.support.v4.a.a.Prefs;
import com.brilelix.driver.main.credit.CreditFragment;

class ShowCreditTask implements Runnable
   {
      private final Object payload;
      final Act_Main activity;

      ShowCreditTask(final Act_Main activity, final Object payload)
      {
         this.activity = activity;
         this.payload = payload;
      }

      @Override
      public void run()
      {
         activity.hideAllFragments();
         // A new fragment is made on each run, so nothing carries over from an earlier credit
         // page.
         activity.replaceFragment(new CreditFragment((JSONObject) payload));
         Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
               "ZupuCr6j", 92);
         activity.closeDrawer();
      }
   }
