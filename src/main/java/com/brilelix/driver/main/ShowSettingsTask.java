/*
 * Shows a new SettingsFragment in place of the current page, saves 94 as the current tab, and
 * closes the drawer. Unlike the payload tasks, it takes no data.
 */
package com.brilelix.driver.main;

import android.support.v4.a.a.Prefs;

class ShowSettingsTask implements Runnable
   {
      final Act_Main activity;

      ShowSettingsTask(final Act_Main activity)
      {
         this.activity = activity;
      }

      @Override
      public void run()
      {
         activity.hideAllFragments();
         activity.replaceFragment(new SettingsFragment());
         Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
               "ZupuCr6j", 94);
         activity.closeDrawer();
      }
   }
