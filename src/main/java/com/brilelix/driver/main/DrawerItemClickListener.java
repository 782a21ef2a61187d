/*
 * Turns a tap on a drawer list row into a page change on Act_Main.
 */
package com.brilelix.driver.main;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener
   {
      final Act_Main activity;

      DrawerItemClickListener(final Act_Main activity)
      {
         this.activity = activity;
      }

      @Override
      public void onItemClick(final AdapterView parent, final View view, final int position, final long id)
      {
         // The position is lowered by one before showPage, so a tap on row 3 asks for page 2 and a
         // tap on row 0 asks for page -1.
         activity.showPage(position - 1);
      }
   }
