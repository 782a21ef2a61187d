package com.brilelix.driver.main.orderhistory;

import android.os.Bundle;
import android.support.v4.h.Keys;
import com.brilelix.driver.service.ResultCallback;

/**
 * SummaryEventListener.java
 * 
 * Handles broadcast results for the orders summary request
 *
 */

class SummaryEventListener implements ResultCallback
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

   SummaryEventListener(final OrderSummaryFragment fragment) 
   {
      this.fragment = fragment;
   }
   
   /**
    * Summary result event listener function
    * 
    * @param action  Result action
    * @param bundle  Result data
    */
   
   @Override
   public void onResult(final String action, final Bundle bundle)
   {
      // Only results whose action equals ac are handled; that is the value loadOrders sends under
      // key b. ProblemHistoryEventListener matches aj instead.
      if (Keys.ac.equals(action))
      {
         // The response text is read from key g. This path and SummaryCallback both end in
         // handleResponse.
         fragment.handleResponse(bundle.getString(Keys.g));
      }
   }
}
