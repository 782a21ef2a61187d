package com.brilelix.driver.main.orderhistory;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.bf;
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

/**
 * Order summary screen: a list filled from the server. When the response carries no orders, a
 * no-record button is shown in place of the list.
 */
public class OrderSummaryFragment
   extends android.support.v4.app.k
{
   
   transient   View fragmentView;
   transient   Button noRecordButton;
   transient   JSONArray orders                = new JSONArray();
   transient   ListView listView;
   /**
    * Page size sent with each request. Load more grows it by 2 and refetches from page 0, so the
    * size goes 2, 4, 6 while the start page stays 0.
    */
   transient   int page                = 2;
   private  transient FrameLayout emptyLayout;
   /**
    * One receiver per fragment instance. It is registered in onCreateView and unregistered in
    * onDestroy.
    */
   private final transient ResultBroadcastReceiver receiver = new ResultBroadcastReceiver(new SummaryEventListener(this));
   
   /**
    * Controls Setup
    **/
   
   private final void initViews()
   {
      // With a non-null root, View.inflate attaches frg_list to emptyLayout and returns
      // emptyLayout. emptyLayout must therefore be set before this runs.
      fragmentView = View.inflate(b, R.layout.frg_list, emptyLayout);

      // Create empty list view
      listView = (ListView)fragmentView.findViewById(R.id.listView);
      // Setup listener on List View item click
      listView.setOnItemClickListener(new SummaryItemClickListener(this));
      
      // Create Button control
      noRecordButton = (Button)fragmentView.findViewById(R.id.btnNoRecord);
      noRecordButton.setCompoundDrawablesWithIntrinsicBounds(null, android.support.v4.graphics.a.a_2.a(c, R.drawable.icon_menu_shift, android.support.v4.graphics.a.a_2.a(64)), null, null);
      noRecordButton.setOnTouchListener(new bf(c, new SummaryRefreshTouchListener(this)));
      
      // Create Load more button as list view footer
      View button = View.inflate(b, R.layout.view_more, null);
      ((Button)button.findViewById(R.id.btnMore)).setOnTouchListener(new bf(c, new SummaryLoadMoreListener(this)));
      // Add load more button to list view footer
      listView.addFooterView(button);
      
      // Runs last because it looks up header views inside the inflated fragmentView.
      setupHeader();
   }
   
   /**
    * Show the waiting order count
    * 
    * @param state  Waiting order count
    */
   
   private void updateCount(int state)
   {
      // The badge is changed only on the UI thread, so this may be called from any thread.
      b.runOnUiThread(new SummaryCountUpdater(this, state));
   }
   
   /**
    * Request orders summary from the server
    * 
    * @param currentPage  Start page
    * @param pageSize  How many pages
    */
   
   final void loadOrders(int currentPage, int pageSize)
   {
      JSONObject request = new JSONObject();
      request.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.ac);
      request.put(android.support.v4.h.a_2.br, android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.br, android.support.v4.d.c_2.D));
      request.put(android.support.v4.h.a_2.av, android.support.v4.a.a.a_2.b(b, android.support.v4.h.a_2.av, 0));
      // Every caller shown passes 0 as the start page, so each load returns the list from the
      // beginning.
      request.put(android.support.v4.h.a_2.bf, currentPage);
      request.put(android.support.v4.h.a_2.S, pageSize);
      
      ((Act_Main)b).sendRequest(request, new SummaryCallback(this), true);
   }
   
   /**
    * Process orders summary response
    * 
    * @param data  Json data
    */
   
   final void handleResponse(String data)
   {
      JSONObject jo = null;
      boolean hasList = false;
      
      ((Act_Main)b).resetIdleTimer();
      // When checkResponse fails, hasList stays false and the no-record button is shown.
      if (((Act_Main)b).checkResponse(data))
      {
         jo = (JSONObject)JSONValue.parse(data);
         // Only a result text starting with aE is cached and parsed. Anything else counts as no
         // list.
         if (android.support.v4.d.c_2.b(jo.get("result")).indexOf(android.support.v4.d.c_2.aE) == 0)
         {
            ((Act_Main)b).sessionStore.save(android.support.v4.h.a_2.ac, data);
            // JSONValue.parse returns null on malformed text, hence the null check below.
            JSONArray pd = (JSONArray)JSONValue.parse(android.support.v4.d.c_2.b(jo.get("result")));
            if (pd != null && !pd.isEmpty())
            {
               hasList = true;
               orders = new JSONArray();
               orders = pd;
            }
         }
      }
      
      // Reached on every path. Without a new list, orders keeps its old contents but the list view
      // is hidden.
      updateList(hasList);
   }
   
   /**
    * Update orders list view after load orders job was done
    * 
    * @param hasList  Whether has list
    */
   
   private final void updateList(boolean hasList)
   {
      b.runOnUiThread(new SummaryListUpdater(this, hasList));
   }
   
   /**
    * Setup header bar (Title, Menu button, Mode button)
    */
   
   private final void setupHeader() 
   {
      ((TextView)fragmentView.findViewById(R.id.txtTitle)).setOnTouchListener(new bf(c, new SummaryTitleTouchListener(this)));
      ((ImageButton)fragmentView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new bf(c, new SummaryHomeTouchListener(this)));
      ((ImageButton)fragmentView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new bf(c, new SummaryOtherTouchListener(this)));
      
      ((ImageButton)fragmentView.findViewById(R.id.imgbtnHome)).setImageDrawable(android.support.v4.graphics.a.a_2.a(c, R.drawable.icon_drawer, android.support.v4.graphics.a.a_2.a(20)));
      ((ImageButton)fragmentView.findViewById(R.id.imgbtnOther)).setImageDrawable(android.support.v4.graphics.a.a_2.a(c, R.drawable.btn_panel, android.support.v4.graphics.a.a_2.a(20)));
      ((TextView)fragmentView.findViewById(R.id.txtTitle)).setText(c.getText(R.string.order_summary));
      
      // A missing count defaults to 0, which hides the badge.
      this.updateCount(android.support.v4.a.a.a_2.b(c, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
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
      // Must be set before initViews, which inflates the list into this layout.
      emptyLayout = (FrameLayout) view.findViewById(R.id.layoutEmpty);
      
      // Register broadcast receiver
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(android.support.v4.h.a_2.d);
      // Registered before the first request, so the broadcast result for it can reach this
      // fragment.
      b.registerReceiver(receiver, intentFilter);
      
      // Initialize control views
      initViews();
      // First load: page 0 with the initial page size of 2.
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
         // unregisterReceiver throws IllegalArgumentException for a receiver that is not
         // registered. That case is ignored so destroy still completes.
         b.unregisterReceiver(receiver);
      }catch (IllegalArgumentException e) {
         
      }
      super.onDestroy();
   }
}
