package com.brilelix.driver.main.problem;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

/**
 * Title handler. It makes the same call as SummaryTitleTouchListener and uses neither the fragment
 * nor the view.
 */
class ProblemTitleTouchListener implements TapListener
{
   /**
    * Global properties
    **/
   
   final ProblemFragment fragment; 
   
   /**
    * ========================
    * ===== INITIALIZER ======
    * ========================
    **/

   ProblemTitleTouchListener(final ProblemFragment fragment) 
   {
      this.fragment = fragment;
   }
   
   /**
    * ====================
    * ===== EVENTER ======
    * ====================
    **/
   
   /**
    * Problem fragment touch event
    * 
    * @param view  Touched view
    */
   
   @Override
   public void onTap(View view)
   {
      DeviceUtils.ignore();
   }
}
