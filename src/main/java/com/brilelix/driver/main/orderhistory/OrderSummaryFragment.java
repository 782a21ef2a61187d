/*
 * Shows a paged list of order summaries fetched from the server. onCreateView builds the views,
 * registers a broadcast receiver and sends the first request. Replies arrive either through
 * SummaryCallback or as a broadcast passed on by SummaryEventListener, and both call
 * handleResponse. handleResponse decides whether a non-empty list came back and posts
 * SummaryListUpdater to the UI thread, which reads the orders, listView and noRecordButton fields
 * directly. The load-more footer and the no-record button both call loadOrders again with the
 * shared page field.
 */
package com.brilelix.driver.main.orderhistory;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.view.TapTouchListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.service.ResultBroadcastReceiver;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class OrderSummaryFragment
   extends BaseFragment
{
   
   /**
    * Set by initViews. Because View.inflate is given emptyLayout as its root, it returns
    * emptyLayout itself with frg_list attached, so every later findViewById searches that layout.
    */
   transient   View fragmentView;
   transient   Button noRecordButton;
   /**
    * Starts empty and is replaced only when a response carries a non-empty list, so a failed or
    * empty response leaves the previous rows here.
    */
   transient   JSONArray orders                = new JSONArray();
   transient   ListView listView;
   /**
    * Passed as the second loadOrders argument. SummaryLoadMoreListener adds 2 per tap, so it goes
    * 2, 4, 6 and so on.
    */
   transient   int page                = 2;
   private  transient FrameLayout emptyLayout;
   /**
    * Built around this fragment so that matching broadcasts reach handleResponse. It is registered
    * in onCreateView and unregistered in onDestroy.
    */
   private final transient ResultBroadcastReceiver receiver = new ResultBroadcastReceiver(new SummaryEventListener(this));
   
   /**
    * Controls Setup
    **/
   
   private final void initViews()
   {
      // emptyLayout must already be set by onCreateView, or the list layout is not attached to the
      // fragment's view.
      fragmentView = View.inflate(activity, R.layout.frg_list, emptyLayout);

      // Create empty list view
      listView = (ListView)fragmentView.findViewById(R.id.listView);
      // Setup listener on List View item click
      listView.setOnItemClickListener(new SummaryItemClickListener(this));
      
      // Create Button control
      noRecordButton = (Button)fragmentView.findViewById(R.id.btnNoRecord);
      // The icon is scaled to 64dp and drawn above the button text.
      noRecordButton.setCompoundDrawablesWithIntrinsicBounds(null, DisplayUtils.scaledDrawable(context, R.drawable.icon_menu_shift, DisplayUtils.dpToPx(64)), null, null);
      // A tap runs SummaryRefreshTouchListener, which reloads with the current page value.
      noRecordButton.setOnTouchListener(new TapTouchListener(context, new SummaryRefreshTouchListener(this)));
      
      // Create Load more button as list view footer
      View button = View.inflate(activity, R.layout.view_more, null);
      ((Button)button.findViewById(R.id.btnMore)).setOnTouchListener(new TapTouchListener(context, new SummaryLoadMoreListener(this)));
      // Add load more button to list view footer
      listView.addFooterView(button);
      
      // Runs last because it looks up the header views inside fragmentView.
      setupHeader();
   }
   
   /**
    * Show the waiting order count
    * 
    * @param state  Waiting order count
    */
   
   private void updateCount(int state)
   {
      // runOnUiThread makes the count view change happen on the UI thread. SummaryCountUpdater
      // hides that view when the count is 0.
      activity.runOnUiThread(new SummaryCountUpdater(this, state));
   }
   
   /**
    * Request orders summary from the server
    * 
    * @param currentPage  Start page
    * @param pageSize  How many pages
    */
   
   final void loadOrders(int currentPage, int pageSize)
   {
      // Every caller shown passes 0 as currentPage and only pageSize grows. Each load therefore
      // asks again from the start for a larger amount instead of appending.
      JSONObject request = new JSONObject();
      request.put(Keys.b, Keys.ac);
      request.put(Keys.br, Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
      request.put(Keys.av, Prefs.get(activity, Keys.av, 0));
      request.put(Keys.bf, currentPage);
      request.put(Keys.S, pageSize);
      
      ((Act_Main)activity).sendRequest(request, new SummaryCallback(this), true);
   }
   
   /**
    * Process orders summary response
    * 
    * @param data  Json data
    */
   
   final void handleResponse(String data)
   {
      JSONObject json = null;
      boolean hasList = false;
      
      ((Act_Main)activity).resetIdleTimer();
      // checkResponse gates everything after it. When it fails, hasList stays false and the
      // no-record state is shown.
      if (((Act_Main)activity).checkResponse(data))
      {
         json = (JSONObject)JSONValue.parse(data);
         // Only a result text that begins with StringUtils.aE (indexOf returns 0) counts as a
         // list. The raw reply is then saved in sessionStore under Keys.ac before the result text
         // is parsed a second time as a JSON array.
         if (StringUtils.toText(json.get("result")).indexOf(StringUtils.aE) == 0)
         {
            ((Act_Main)activity).sessionStore.save(Keys.ac, data);
            JSONArray rows = (JSONArray)JSONValue.parse(StringUtils.toText(json.get("result")));
            if (rows != null && !rows.isEmpty())
            {
               hasList = true;
               // The adapter is not touched here; SummaryListUpdater reads this field later on the
               // UI thread.
               orders = rows;
            }
         }
      }
      
      // Reached on every path, so a failed reply still hides the list and shows the not-found
      // text.
      updateList(hasList);
   }
   
   /**
    * Update orders list view after load orders job was done
    * 
    * @param hasList  Whether has list
    */
   
   private final void updateList(boolean hasList)
   {
      activity.runOnUiThread(new SummaryListUpdater(this, hasList));
   }
   
   /**
    * Setup header bar (Title, Menu button, Mode button)
    */
   
   private final void setupHeader() 
   {
      ((TextView)fragmentView.findViewById(R.id.txtTitle)).setOnTouchListener(new TapTouchListener(context, new SummaryTitleTouchListener(this)));
      ((ImageButton)fragmentView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new TapTouchListener(context, new SummaryHomeTouchListener(this)));
      ((ImageButton)fragmentView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new TapTouchListener(context, new SummaryOtherTouchListener(this)));
      
      ((ImageButton)fragmentView.findViewById(R.id.imgbtnHome)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.icon_drawer, DisplayUtils.dpToPx(20)));
      ((ImageButton)fragmentView.findViewById(R.id.imgbtnOther)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.btn_panel, DisplayUtils.dpToPx(20)));
      ((TextView)fragmentView.findViewById(R.id.txtTitle)).setText(context.getText(R.string.order_summary));
      
      // The int stored under howmanywaitorders, or 0 when nothing is stored, becomes the header
      // count.
      this.updateCount(Prefs.get(context, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
   }
   
   /**
    * =====================
    * =======  EVENT ======
    * =====================
    **/
   
   /**
    * Controller Enter point
    */
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
   {
      View view = inflater.inflate(R.layout.frg_empty, container, false);
      emptyLayout = (FrameLayout) view.findViewById(R.id.layoutEmpty);
      
      // Register broadcast receiver
      IntentFilter intentFilter = new IntentFilter();
      // Only broadcasts with action Keys.d reach the receiver. SummaryEventListener then acts only
      // on action Keys.ac.
      intentFilter.addAction(Keys.d);
      activity.registerReceiver(receiver, intentFilter);
      
      // Initialize control views
      initViews();
      // Sent after initViews so that listView and noRecordButton exist when the reply is applied.
      // The first request passes 0 and 2.
      loadOrders(0, page);
      return view;
   }
 
   /**
    * Free receiver when fragment destroy
    */
   
   @Override 
   public void onDestroy() 
   {
      try {
         // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
         // Catching it lets super.onDestroy still run.
         activity.unregisterReceiver(receiver);
      }catch (IllegalArgumentException e) {
         
      }
      super.onDestroy();
   }
}
