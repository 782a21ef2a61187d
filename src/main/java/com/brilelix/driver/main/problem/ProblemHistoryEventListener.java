package com.brilelix.driver.main.problem;

import android.os.Bundle;
import android.support.v4.h.Keys;
import com.brilelix.driver.service.ResultCallback;

class ProblemHistoryEventListener implements ResultCallback
{
   /**
    * Global properties
    **/
   
   final ProblemHistoryFragment fragment; 
   
   /**
    * ========================
    * ===== INITIALIZER ======
    * ========================
    **/

   ProblemHistoryEventListener(final ProblemHistoryFragment fragment) 
   {
      this.fragment = fragment;
   }
   
   /**
    * Problem history result event listener function
    * 
    * @param action  Result action
    * @param bundle  Result data
    */
   
   @Override
   public void onResult(final String action, final Bundle bundle)
   {
      // Only results whose action equals aj are handled; that is the value loadOrders sends under
      // key b. The response text comes from key g.
      if (Keys.aj.equals(action))
      {
         fragment.handleResponse(bundle.getString(Keys.g));
      }
   }
}
