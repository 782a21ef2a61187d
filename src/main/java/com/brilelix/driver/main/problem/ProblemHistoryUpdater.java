/*
 * Applies the outcome of a problem history load on the UI thread. With a list, it sets a new
 * ProblemHistoryAdapter over fragment.orders and hides the no-record button. Without one, it shows
 * that button with the not-found text and hides the list.
 */
package com.brilelix.driver.main.problem;

import android.os.Parcelable;
import android.view.View;

import com.brilelix.driver.R;

class ProblemHistoryUpdater implements Runnable
{
   /**
    * Global properties
    **/
   
   final ProblemHistoryFragment fragment; 
   private final boolean hasList;
   
   /**
    * ========================
    * ===== INITIALIZER ======
    * ========================
    **/

   ProblemHistoryUpdater(final ProblemHistoryFragment fragment, boolean hasList) 
   {
      this.fragment = fragment;
      this.hasList = hasList;
   }
   
   /**
    * Update problem history list
    */
   
   @Override
   public void run()
   {
      if (hasList)
      {
         // The scroll position is saved before setAdapter and restored afterwards, so replacing
         // the adapter with a longer list keeps the user's place instead of jumping to the top.
         Parcelable state = fragment.listView.onSaveInstanceState();
         fragment.listView.setAdapter(new ProblemHistoryAdapter(fragment.activity, fragment.orders));
         fragment.listView.onRestoreInstanceState(state);
         
         fragment.noRecordButton.setVisibility(View.GONE);
         fragment.listView.setVisibility(View.VISIBLE);
      }
      else 
      {
         fragment.noRecordButton.setText(fragment.context.getString(R.string.alert_not_found));
         fragment.noRecordButton.setVisibility(View.VISIBLE);
         fragment.listView.setVisibility(View.GONE);
      }
   }
}
