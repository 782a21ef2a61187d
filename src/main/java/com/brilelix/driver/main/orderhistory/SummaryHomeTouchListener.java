package com.brilelix.driver.main.orderhistory;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Home button handler that opens the drawer. fragment.b must be an Act_Main, or the cast throws
 * ClassCastException.
 */
class SummaryHomeTouchListener implements bh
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

   SummaryHomeTouchListener(final OrderSummaryFragment fragment) 
   {
      this.fragment = fragment;
   }
   
   /**
    * ====================
    * ===== EVENTER ======
    * ====================
    **/
   
   /**
    * Home button touch event
    * 
    * @param view  Touched view
    */
   
   @Override
   public void a(View view)
   {
      ((Act_Main)fragment.b).openDrawer();
   }
}
