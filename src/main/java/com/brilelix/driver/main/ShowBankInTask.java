/*
 * Opens the bank-in page with a JSON payload. It hides all fragments, fades in the bank-in layout
 * held by Act_Main, hands the payload to its fragment, saves 93 as the current tab and closes the
 * drawer.
 */
package com.brilelix.driver.main;

import android.support.v4.a.a.Prefs;
import org.json.simple.JSONObject;

class ShowBankInTask implements Runnable
   {
      private final Object payload;
      final Act_Main activity;

      ShowBankInTask(final Act_Main activity, final Object payload)
      {
         this.activity = activity;
         this.payload = payload;
      }

      @Override
      public void run()
      {
         activity.hideAllFragments();
         activity.fadeIn(activity.bankInLayout);
         // A non-null payload that is not a JSONObject throws ClassCastException here, before
         // anything is saved.
         activity.bankInFragment.handleRequestData((JSONObject) payload);
         Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
               "ZupuCr6j", 93);
         activity.closeDrawer();
      }
   }
