package com.brilelix.driver.main.orderhistory;

import android.support.v4.f.a.ReplyCallback;

/**
 * Request callback: completion of sendRequest goes straight to handleResponse, the same target as
 * the broadcast path.
 */
class SummaryCallback implements ReplyCallback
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

   SummaryCallback(final OrderSummaryFragment fragment) 
   {
      this.fragment = fragment;
   }
   
   /**
    * Callback function at finishing api call (Send request)
    * 
    * @param data  Json data
    */
   
   @Override
   public void onReply(String data)
   {
      fragment.handleResponse(data);
   }
}
