/*
 * Tells Act_Main's drawer adapter that its data changed, so the drawer list re-reads and redraws
 * its rows.
 */
package com.brilelix.driver.main;

class RefreshListAdapterTask implements Runnable
   {
      final Act_Main activity;

      RefreshListAdapterTask(final Act_Main activity)
      {
         this.activity = activity;
      }

      @Override
      public void run()
      {
         activity.drawerAdapter.notifyDataSetChanged();
      }
   }
