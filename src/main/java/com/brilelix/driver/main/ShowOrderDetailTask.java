/*
 * Opens an order detail screen from the payload, saves 99 and closes the drawer, unless the
 * payload is a String, which is only shown as a message.
 */
package com.brilelix.driver.main;

import android.support.v4.a.a.Prefs;
import com.brilelix.driver.main.listeners.OrderDetailFragment;
import org.json.simple.JSONObject;

class ShowOrderDetailTask implements Runnable
   {
      private final Object payload;
      final Act_Main activity;

      ShowOrderDetailTask(final Act_Main activity, final Object payload)
      {
         this.activity = activity;
         this.payload = payload;
      }

      @Override
      public void run()
      {
         // A text is a message for the user; anything else is the order to open.
         if (payload instanceof String) {
            activity.showMessage((String) payload);
            // This path hides no fragments, saves nothing and leaves the drawer open.
            return;
         }
         activity.hideAllFragments();
         // A null payload fails instanceof above and reaches OrderDetailFragment as null.
         activity.replaceFragment(new OrderDetailFragment((JSONObject) payload));
         Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
               "ZupuCr6j", 99);
         activity.closeDrawer();
      }
   }
