package com.brilelix.driver.main.orderhistory;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Other button handler that asks for popup 7. fragment.activity must be an Act_Main, or the cast throws
 * ClassCastException.
 */
class SummaryOtherTouchListener implements TapListener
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

   SummaryOtherTouchListener(final OrderSummaryFragment fragment) 
   {
      this.fragment = fragment;
   }
   
   /**
    * ====================
    * ===== EVENTER ======
    * ====================
    **/
   
   /**
    * Other option button event on touch
    * 
    * @param view  Touched view
    */
   
   @Override
   public void onTap(View view)
   {
      ((Act_Main)fragment.activity).showPage(7);
   }
}
