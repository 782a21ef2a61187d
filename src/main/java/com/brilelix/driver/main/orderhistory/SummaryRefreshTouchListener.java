/*
 * Tap handler for the no-record button that shows a downloading text and requests the summary
 * again.
 */
package com.brilelix.driver.main.orderhistory;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.R;

class SummaryRefreshTouchListener implements TapListener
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

   SummaryRefreshTouchListener(final OrderSummaryFragment fragment) 
   {
      this.fragment = fragment;
   }
   
   /**
    * ====================
    * ===== EVENTER ======
    * ====================
    **/
   
   /**
    * Refresh order list event on touch
    * 
    * @param view  Touched view
    */
   
   @Override
   public void onTap(View view)
   {
      fragment.noRecordButton.setText(fragment.context.getString(R.string.noti_downloading));
      // Uses the current page value, so a retry asks for as many entries as were last requested
      // rather than going back to 2.
      fragment.loadOrders(0, fragment.page);
   }
}
