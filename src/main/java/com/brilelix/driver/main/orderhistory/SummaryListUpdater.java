/*
 * Applies the outcome of a summary load on the UI thread. With a list, it swaps in a new
 * SummaryAdapter over fragment.orders. Without one, it shows the no-record button with the
 * not-found text and hides the list.
 */
package com.brilelix.driver.main.orderhistory;

import android.os.Parcelable;
import android.view.View;

import com.brilelix.driver.R;

class SummaryListUpdater implements Runnable
{
   /**
    * Global properties
    **/
   
   final OrderSummaryFragment fragment; 
   private final boolean hasList;
   
   /**
    * ========================
    * ===== INITIALIZER ======
    * ========================
    **/

   SummaryListUpdater(final OrderSummaryFragment fragment, boolean hasList) 
   {
      this.fragment = fragment;
      this.hasList = hasList;
   }
   
   /**
    * Update orders summary list
    */
   
   @Override
   public void run()
   {
      if (hasList)
      {
         // The scroll position is saved before setAdapter and restored afterwards, so a reload
         // after Load more keeps the user's place instead of jumping to the top.
         Parcelable state = fragment.listView.onSaveInstanceState();
         fragment.listView.setAdapter(new SummaryAdapter(fragment.activity, fragment.orders));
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
