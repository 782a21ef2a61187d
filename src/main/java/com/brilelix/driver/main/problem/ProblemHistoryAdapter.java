/*
 * Turns each JSON object in the problem history array into a row of the adp_order layout. getView
 * inflates a row once, keeps its views in a LayoutViews holder stored as the row's tag, and reuses
 * that holder when the list recycles the row; bindOrder then fills the row for the given position.
 * The holder field is shared adapter state that getView sets just before bindOrder and
 * setRowsVisibility read it. Of the views the holder stores, only the body and header layouts and
 * the date, price, time and note views are ever made visible.
 */
package com.brilelix.driver.main.problem;

import android.content.Context;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.view.TapTouchListener;
import android.support.v4.widget.JsonArrayAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelix.driver.R;

import java.text.ParseException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * ProblemHistoryAdapter.java
 * 
 * Problem History Adapter
 *
 */

public class ProblemHistoryAdapter extends JsonArrayAdapter
{
   /**
    * Global properties
    **/
   
   private transient LayoutViews holder;
   
   /**
    * ========================
    * ===== INITIALIZER ======
    * ========================
    **/
   
   public ProblemHistoryAdapter (Context context, JSONArray orders)
   {
      // bindOrder reads each row from rows by list position.
      super (context, orders);
   }

   /**
    * Set list item view visibility. (Hide or Visible child controls)
    *
    * @param visible  Visibility
    */
   
   private final void setRowsVisibility(int visible) 
   {
      // Sets all seventeen views that getView stores in the holder. bindOrder calls it with
      // View.GONE so that a recycled row starts from a known state before the few used views are
      // shown again.
      holder.bodyLayout.setVisibility(visible);
      holder.headerLayout.setVisibility(visible);
      holder.footerLayout.setVisibility(visible);
      
      holder.titleText.setVisibility(visible);
      holder.subtitleText.setVisibility(visible);
      holder.dateText.setVisibility(visible);

      holder.addressText.setVisibility(visible);

      holder.countText.setVisibility(visible);
      holder.timeText.setVisibility(visible);
      holder.priceText.setVisibility(visible);
      holder.distanceText.setVisibility(visible);
      holder.statusText.setVisibility(visible);
      holder.noteText.setVisibility(visible);
      holder.detailText.setVisibility(visible);

      holder.confirmButton.setVisibility(visible);
      holder.cancelButton.setVisibility(visible);
      
      holder.hintText.setVisibility(visible);
   }
   
   /**
    * Bind problem history data to controls
    * 
    * @param position  Item Index
    */
   
   private final void bindOrder(int position) 
   {
      // Get order item by list index
      JSONObject order = (JSONObject)rows.get(position);
      
      // Hide all child views
      setRowsVisibility(View.GONE);
      
      // These two layouts are shown again after the blanket hide; footerLayout stays hidden.
      holder.bodyLayout.setVisibility(View.VISIBLE);
      holder.headerLayout.setVisibility(View.VISIBLE);
      
      // Set order date
      try {
         // The Keys.x value is reformatted from the Dates.DATE_TIME pattern to Dates.DATE plus a
         // space plus Dates.SHORT_TIME. On ParseException the date view keeps the GONE set above,
         // so the row shows no date.
         holder.dateText.setText(Dates.convert(Dates.DATE_TIME,
                                     Dates.DATE + " " + Dates.SHORT_TIME, 
                                     StringUtils.toText(order.get(Keys.x))));
         holder.dateText.setVisibility(View.VISIBLE);
      }catch (ParseException e) {}
      
      // Set order price
      holder.priceText.setText(StringUtils.join(" ", " ", StringUtils.toText(order.get(Keys.aL))));
      // Price is made visible whatever the row contains.
      holder.priceText.setVisibility(View.VISIBLE);
      // Set order time
      holder.timeText.setText(StringUtils.join(new String[]{StringUtils.toText(order.get(Keys.t))}));
      holder.timeText.setVisibility(View.VISIBLE);
      
      // The stored int defaults to 1 when absent, so the time view is marked selected only when 0
      // has been saved. The same preference is read again for the note view below.
      if (Prefs.get(context, Prefs.get(context, "rUQu4uth", "SharedPreference"), "hoqHacqwecIHcb", 1) == 0)
      {
         holder.timeText.setSelected(true);
      }
      
      holder.noteText.setText(StringUtils.join(new String[]{StringUtils.toText(order.get(Keys.v))}));
      holder.noteText.setVisibility(View.VISIBLE);
      if (Prefs.get(context, Prefs.get(context, "rUQu4uth", "SharedPreference"), "hoqHacqwecIHcb", 1) == 0)
      {
         holder.noteText.setSelected(true);
      }
   }
   
   /**
    * Get specified item view by index  (Override Adapter getView function)
    * 
    * @param position  Item index
    * @param convertView  Root view of list item
    * @param parent  List view
    * 
    * @return  List item view
    */
   
   @Override
   public View getView(int position, View convertView, ViewGroup parent) 
   {
      // convertView is null only when the list has no row to recycle. Only in that case is the
      // layout inflated, the holder filled and the touch listener attached.
      View row = convertView;
      if (row == null)
      {
         holder = new LayoutViews(this);
         LayoutInflater inflater = LayoutInflater.from(context);
         row = inflater.inflate(R.layout.adp_order, parent, false);
         
         holder.bodyLayout = (RelativeLayout)row.findViewById(R.id.layoutOrderBody);
         holder.headerLayout = (LinearLayout)row.findViewById(R.id.layoutOrderHeader);
         holder.footerLayout = (LinearLayout)row.findViewById(R.id.layoutOrderFooter);
         
         holder.titleText = (TextView)row.findViewById(R.id.txtDlTime);
         holder.subtitleText = (TextView)row.findViewById(R.id.txtStatus);
         holder.dateText = (TextView)row.findViewById(R.id.txtStatusDes);
         
         // The holder field names differ from the ids they hold: priceText is txtTitle, timeText
         // is txtCode, noteText is txtPuAddress and dateText is txtStatusDes. Check the id before
         // changing either side.
         holder.priceText = (TextView)row.findViewById(R.id.txtTitle);
         holder.countText = (TextView)row.findViewById(R.id.txtMoney);
         holder.timeText = (TextView)row.findViewById(R.id.txtCode);
         holder.addressText = (TextView)row.findViewById(R.id.txtTime);
         holder.distanceText = (TextView)row.findViewById(R.id.txtPuTitle);
         holder.statusText = (TextView)row.findViewById(R.id.txtDlTitle);
         holder.noteText = (TextView)row.findViewById(R.id.txtPuAddress);
         holder.detailText = (TextView)row.findViewById(R.id.txtDlAddress);
         
         holder.confirmButton = (Button)row.findViewById(R.id.btnOrderConfirm);
         holder.cancelButton = (Button)row.findViewById(R.id.btnOrderCancel);
         holder.hintText = (TextView)row.findViewById(R.id.btnSort);
         
         // The listener and tag are set once per inflated row. A recycled row keeps both, which is
         // why the else branch only reads the tag.
         row.setOnTouchListener(new TapTouchListener(appContext, new NoOpClickListener(this)));
         row.setTag(holder);
      }
      else
      {
         holder = (LayoutViews)row.getTag();
      } 
      // Runs for new and recycled rows alike, once holder points at this row's views.
      bindOrder(position);

      return row;
   }
}
