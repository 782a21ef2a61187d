package com.brilelix.driver.main.orderhistory;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

/**
 * Runnable that updates the waiting count badge. It is posted through runOnUiThread because it
 * changes views.
 */
class SummaryCountUpdater implements Runnable
{
   /**
    * Global properties
    **/
   
   final OrderSummaryFragment fragment; 
   private final int count;
   
   /**
    * ========================
    * ===== INITIALIZER ======
    * ========================
    **/

   SummaryCountUpdater(final OrderSummaryFragment fragment, int count) 
   {
      this.fragment = fragment;
      this.count = count;
   }
   
   /**
    * Show the waiting order count, hidden when zero
    */
   
   @Override
   public void run()
   {
      // Zero hides the badge. Any other value, negative included, shows it with the count as text.
      // DeviceUtils.setBadge receives the same count either way.
      if (count == 0)
      {
         DeviceUtils.setBadge(fragment.activity, 0);
         ((TextView)fragment.fragmentView.findViewById(R.id.txtCount)).setVisibility(View.GONE);
      }
      else
      {
         DeviceUtils.setBadge(fragment.activity, count);
         ((TextView)fragment.fragmentView.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
         ((TextView)fragment.fragmentView.findViewById(R.id.txtCount)).setText(StringUtils.toText(count));
      }
   }
}
