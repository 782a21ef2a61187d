package com.brilelix.driver.main.problem;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Confirm handler that hides the keyboard first, then submits or uploads. A null voicePath counts
 * as set, because "".equals(null) is false, so it goes to uploadFile.
 */
class ProblemConfirmTouchListener implements TapListener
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

   ProblemConfirmTouchListener(final ProblemFragment fragment) 
   {
      this.fragment = fragment;
   }
   
   /**
    * ====================
    * ===== EVENTER ======
    * ====================
    **/
   
   /**
    * Problem list confirm button click event on touch
    * 
    * @param view  Touched view
    */
   
   @Override
   public void onTap(View view)
   {
      ((Act_Main)fragment.activity).hideKeyboard();
      // Submit directly when no voice file is set
      if ("".equals(fragment.voicePath))
      {
         fragment.submit();
      }
      else 
      {
         ((Act_Main)fragment.activity).uploadFile(fragment.voicePath, 220);
      }
   }
}
