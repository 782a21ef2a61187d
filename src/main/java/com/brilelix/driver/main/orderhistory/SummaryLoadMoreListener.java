/*
 * Footer tap handler that shows a message, widens the request size and reloads the summary.
 */
package com.brilelix.driver.main.orderhistory;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

class SummaryLoadMoreListener implements TapListener
{
   /**
    * Global properties
    **/
   
   final OrderSummaryFragment fragment; 
   
   /**
    * ========================
    * ===== INITIALIZER ======
    * ========================
    **/

   SummaryLoadMoreListener(final OrderSummaryFragment fragment) 
   {
      this.fragment = fragment;
   }
   
   /**
    * ====================
    * ===== EVENTER ======
    * ====================
    **/
   
   /**
    * Load more orders event on touch
    * 
    * @param view  Touched view
    */
   
   @Override
   public void onTap(View view)
   {
      ((Act_Main)fragment.activity).showMessage(fragment.context.getString(R.string.alert_more_data));
      // Starting from 2, taps give 4, then 6. loadOrders still starts at 0, so the whole list is
      // fetched again at the new size, and SummaryListUpdater restores the scroll position.
      fragment.page += 2;
      fragment.loadOrders(0, fragment.page);
   }
}
