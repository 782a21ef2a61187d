package com.brilelix.driver.main.orderhistory;

import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.view.View;
import android.widget.AdapterView;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONObject;

/**
 * Passes the tapped row to showOrderHistory, which opens that shift's order history.
 */
class SummaryItemClickListener implements AdapterView.OnItemClickListener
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

   SummaryItemClickListener(final OrderSummaryFragment fragment) 
   {
      this.fragment = fragment;
   }
   
   /**
    * ====================
    * ===== EVENTER ======
    * ====================
    **/
   
   /**
    * Order list item click event
    * 
    * @param parent  Order List view
    * @param view  Touched view
    * @param position  Order index
    * @param id  Row id
    */
   
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id)
   {
      JSONObject row = (JSONObject)parent.getItemAtPosition(position);
      // Copies the bc value, as a string, under the at key on the row object itself. The change
      // stays on that object after the call.
      row.put(Keys.at, StringUtils.toText(row.get(Keys.bc)));
      
      ((Act_Main)fragment.activity).showOrderHistory(row);
   }
}
