package com.brilelix.driver.main.problem;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class ProblemBackTouchListener implements TapListener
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

   ProblemBackTouchListener(final ProblemFragment fragment) 
   {
      this.fragment = fragment;
   }
   
   /**
    * ====================
    * ===== EVENTER ======
    * ====================
    **/
   
   /**
    * Action touch event. Shows popup 15 when no target id is set,
    * otherwise passes the problem data to the activity.
    * 
    * @param view  Touched view
    */
   
   @Override
   public void onTap(View view)
   {
      // "".equals is null-safe: a null targetId is not empty, so it takes the else branch. Only an
      // empty id shows popup 15.
      if ("".equals(fragment.targetId))
      {
         ((Act_Main)fragment.activity).showPage(15);
      }
      else
      {
         ((Act_Main)fragment.activity).onResult(fragment.problemData);
      }
   }
}
