package com.brilelix.driver.main.orderhistory;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Home button handler that opens the drawer. fragment.activity must be an Act_Main, or the cast throws
 * ClassCastException.
 */
class SummaryHomeTouchListener implements TapListener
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
   public void onTap(View view)
   {
      ((Act_Main)fragment.activity).openDrawer();
   }
}
