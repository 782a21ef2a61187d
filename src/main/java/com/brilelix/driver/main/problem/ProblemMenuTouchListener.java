package com.brilelix.driver.main.problem;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Menu button handler that opens the drawer. fragment.activity must be an Act_Main, or the cast throws
 * ClassCastException.
 */
class ProblemMenuTouchListener implements TapListener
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

   ProblemMenuTouchListener(final ProblemFragment fragment) 
   {
      this.fragment = fragment;
   }
   
   /**
    * ====================
    * ===== EVENTER ======
    * ====================
    **/
   
   /**
    * Problem fragment menu touch event
    * 
    * @param view  Touched view
    */
   
   @Override
   public void onTap(View view)
   {
      ((Act_Main)fragment.activity).openDrawer();
   }
}
