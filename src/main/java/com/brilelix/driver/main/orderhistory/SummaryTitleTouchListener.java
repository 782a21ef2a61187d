package com.brilelix.driver.main.orderhistory;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

/**
 * Title touch handler. It makes the same call as ProblemTitleTouchListener and uses neither
 * the fragment nor the view.
 */
class SummaryTitleTouchListener implements TapListener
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

   SummaryTitleTouchListener(final OrderSummaryFragment fragment) 
   {
      this.fragment = fragment;
   }
   
   /**
    * ====================
    * ===== EVENTER ======
    * ====================
    **/
   
   /**
    * Title touch event
    * 
    * @param view  Touched view
    */
   
   @Override
   public void onTap(View view)
   {
      DeviceUtils.ignore();
   }
}
