/*
 * Driver's order screen: it lays out a drag-sortable order list with an action bar and an optional
 * credit header, and refreshes through a Handler that scheduleRefresh posts to, onPause cancels
 * and onResume posts to again. Replies for waiting orders and broadcast orders are parsed into
 * JSON arrays, and each item whose Keys.aE value is a three-character code starting with 31 raises
 * a notification once, because notified ids are kept in stored preference lists. Helper classes in
 * this package read and write the package-private fields directly, so the views, the adapter and
 * itemCount are shared state. onCreateView has to run before initViews, since it supplies the
 * frame the layout is inflated into.
 */
package com.brilelix.driver.main.listeners;

import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
import android.support.v4.app.Notifications;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.view.TapTouchListener;
import android.support.v4.widget.ChoiceDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.service.ResultBroadcastReceiver;
import com.mobeta.android.dslv.DragSortListView;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Order list screen. Server replies arrive as broadcasts on orderReceiver and are routed by
 * handleEvent. The order layout is built once for each view the fragment makes and reused after
 * that.
 */
public class OrderListFragment extends BaseFragment {

	/**
	 * Layout inflated into emptyContainer; initViews compares the two to decide whether the layout
	 * must be inflated and its views looked up again.
	 */
	transient View rootView;
	private transient FrameLayout emptyContainer;
	transient OrderAdapter orderAdapter;
	transient boolean initialized;
	transient TextView footerText;
	transient TextView footerText2;
	transient TextView headerText;
	/**
	 * Upper bound that OrderDropListener uses for a valid drop target; a row dropped at itemCount
	 * or beyond is not moved.
	 */
	transient int itemCount;
	transient DragSortListView orderListView;

	transient JSONArray reassignItems = new JSONArray();
	transient JSONArray noRecordItems = new JSONArray();
	transient Button noRecordButton;
	transient JSONArray waitOrders = new JSONArray();
	transient JSONArray newOrders = new JSONArray();

	/**
	 * Kept as fields so the same instances are handed to the list view on every initViews call.
	 */
	final transient DragSortListView.DropListener dropListener = new OrderDropListener(this);
	private final transient DragSortListView.DragScrollProfile scrollProfile = new DragScrollSpeedProfile(this);
	/**
	 * Registered in onCreateView and unregistered in onDestroy.
	 */
	private final transient ResultBroadcastReceiver orderReceiver = new ResultBroadcastReceiver(new ServiceEventListener(this));

	transient JSONArray listItems = new JSONArray();

	/**
	 * Created with no Looper argument, so posted tasks run on the thread that constructs the
	 * fragment; refresh and retry tasks all go through it.
	 */
	final transient Handler handler = new Handler();
	final transient Runnable refreshRunnable = new PeriodicRefreshRunnable(this);
	/**
	 * Parallel lists: the id and the name at the same index describe one matching order, and the
	 * new and waiting pairs are rebuilt on every accepted reply.
	 */
	private transient ArrayList<Object> newOrderIds = new ArrayList<Object>();
	private transient ArrayList<Object> newOrderNames = new ArrayList<Object>();
	private transient ArrayList<Object> waitOrderIds = new ArrayList<Object>();
	private transient ArrayList<Object> waitOrderNames = new ArrayList<Object>();
	/**
	 * Last non-empty credit result; processCredit keeps the old value when a reply is rejected or
	 * empty.
	 */
	transient JSONObject creditInfo = new JSONObject();
	transient TextView creditRemainingText;

	private void updateWaitingCount(final int waitingCount)
	{
		// Goes through runOnUiThread so callers that are not on the UI thread can still update the
		// count view.
		activity.runOnUiThread(new CountUpdater(this, waitingCount));
	}

	final void processOrderResponse(String data)
	{
		((Act_Main)activity).resetIdleTimer();
		// A reply that checkResponse rejects has still reset the idle timer above, but nothing
		// else changes.
		if(!((Act_Main)activity).checkResponse(data))
		{
			return;
		}
		JSONObject dataObject = (JSONObject)JSONValue.parse(data);
		// indexOf(...) == 0 means the result text must start with StringUtils.aE; otherwise the
		// order list and the stored reply stay untouched.
		if(StringUtils.toText(dataObject.get("result")).indexOf(StringUtils.aE) != 0)
		{
			return;
		}
		((Act_Main)activity).sessionStore.save(Keys.ah, data);
		// The raw reply has just been saved under Keys.ah; the same result text is now parsed a
		// second time as the array of orders.
		newOrders = (JSONArray)JSONValue.parse(StringUtils.toText(dataObject.get("result")));
		newOrderIds = new ArrayList<Object>();
		newOrderNames = new ArrayList<Object>();
		boolean orderSound = false;
		for( int i = 0, size = newOrders.size(); i < size; i++ )
		{
			JSONObject item = (JSONObject)newOrders.get(i);
			item.put("serA2uta", Boolean.valueOf(true));
			// matches needs the whole string to fit, so "312" qualifies while "31" and "3120" do
			// not.
			if(StringUtils.toText(item.get(Keys.aE)).matches("31."))
			{
				// Ids of matching items must be decimal integers, otherwise Integer.parseInt
				// throws NumberFormatException and the rest of the reply is not processed.
				newOrderIds.add( Integer.valueOf( Integer.parseInt( StringUtils.toText( item.get(Keys.at) ) ) ) );
				newOrderNames.add(StringUtils.toText(item.get(Keys.aC)));
			}
			// One item flagged ISSOUND makes every notification from this reply use the sound Uri,
			// not only that item's notification.
			if(StringUtils.av.equals(StringUtils.toText(item.get("ISSOUND"))))
			{
				orderSound = true;
			}
		}

		// Notifies each matching id at most once, and the stored id list is read again on each
		// pass so an id added earlier in this loop is seen; with ids [5, 5], the first pass posts
		// and stores "5" and the second finds it and stays silent.
		for( int i = 0, size = newOrderIds.size(); i < size; i++ )
		{
			ArrayList<String> existingIds;
			boolean sendNotification = true;
			existingIds = Prefs.getList(context, Prefs.get(context, "rUQu4uth", "SharedPreference"), "fuQuva7Eaaaaccc");
			int j = 0;
			for(int existingCount = existingIds.size(); j < existingCount; j++)
			{
				if(StringUtils.toText(newOrderIds.get(i)).equals(existingIds.get(j)))
				{
					sendNotification = false;
				}
			}
			if(sendNotification)
			{
				if(orderSound)
				{
					// The sound is an android.resource Uri built from the package name, the
					// StringUtils.a_3 separator and a fixed number; the branch below passes null
					// instead.
					Notifications.post(context, (String)newOrderNames.get(i), context.getString(R.string.noti_broadcastorder), R.drawable.ic_launcher, Uri.parse("android.resource://" + context.getPackageName() + StringUtils.a_3 + "2131034115"), false, true, ((Integer)newOrderIds.get(i)).intValue());
				}
				else
				{
					Notifications.post(context, (String)newOrderNames.get(i), context.getString(R.string.noti_broadcastorder), R.drawable.ic_launcher, null, false, true, ((Integer)newOrderIds.get(i)).intValue());
				}
				// Storing the id right after posting stops later replies from notifying the same
				// order again; new orders use list fuQuva7Eaaaaccc and waiting orders use
				// fuQuva7Eaaaabbb, so one id can notify once in each.
				existingIds.add(StringUtils.toText(newOrderIds.get(i)));
				Prefs.put(context, Prefs.get(context, "rUQu4uth", "SharedPreference"), "fuQuva7Eaaaaccc", existingIds);
			}
		}
	}

	final void requestReassign(String orderIds, String positions)
	{
		// Request of type Keys.P carrying the id and position strings built by OrderDropListener;
		// RefreshCallback receives the reply.
		JSONObject request = new JSONObject();
		request.put(Keys.b, Keys.P);
		// Read from the shared preferences, falling back to StringUtils.D when no value is stored.
		request.put(Keys.br, Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
		request.put(Keys.at, orderIds);
		request.put(Keys.aD, positions);
		((Act_Main)activity).sendRequest(request, new RefreshCallback(this));
	}

	void setLoading(boolean loading)
	{
		// OrderListUpdater applies the flag on the UI thread.
		activity.runOnUiThread(new OrderListUpdater(this, loading));
	}

	/**
	 * Views are looked up only on the first call for each frame onCreateView makes. The lists and
	 * listeners below are set again on every call, so reloadOrders can re-bind without inflating
	 * again.
	 */
	private final void initViews()
	{
		// View.inflate returns the frame it inflates into, so a new frame gets the layout again
		if(rootView != emptyContainer)
		{
			rootView = View.inflate(activity, R.layout.frg_order, emptyContainer);
			footerText = (TextView)rootView.findViewById(R.id.txtOrderFooter);
			footerText2 = (TextView)rootView.findViewById(R.id.txtOrderFooter2);
			headerText = (TextView)rootView.findViewById(R.id.txtOrderHeader);
			footerText.setVisibility(View.GONE);
			footerText2.setVisibility(View.GONE);
			headerText.setVisibility(View.GONE);
			orderListView = (DragSortListView)rootView.findViewById(R.id.listView);
			creditRemainingText = (TextView)rootView.findViewById(R.id.edtxtCreditRemaining);
			noRecordButton = (Button)rootView.findViewById(R.id.btnNoRecord);
			noRecordButton.setCompoundDrawablesWithIntrinsicBounds(null, DisplayUtils.scaledDrawable(context, R.drawable.icon_menu_order_panel, DisplayUtils.dpToPx(64)), null, null);
		}
		
		// Both arrays are replaced on every call, and noRecordItems then holds exactly one
		// placeholder whose Keys.aE value is built from StringUtils.f and two StringUtils.N.
		reassignItems = new JSONArray();
		noRecordItems = new JSONArray();
		JSONObject placeholder = new JSONObject();
		placeholder.put(Keys.aE, StringUtils.join(StringUtils.f, StringUtils.N, StringUtils.N));
		noRecordItems.add(placeholder);
		
		// Long-click handling is attached only when the "mtreass" setting equals StringUtils.av.
		if(StringUtils.av.equals(Prefs.get(activity, "mtreass", "")))
		{
			// There is no else branch, so a listener set by an earlier call stays attached if the
			// setting later changes.
			orderListView.setOnItemLongClickListener(new ItemLongClickListener(this));
		}

		// Scroll, drop and drag-scroll handlers are set again on each call, so a newly inflated
		// list gets them too.
		orderListView.setOnScrollListener(new ScrollVisibilityListener(this));
		orderListView.setDropListener(dropListener);
		orderListView.setDragScrollProfile(scrollProfile);

		// The credit header is shown and clickable only when "crepay" equals StringUtils.av.
		if(StringUtils.av.equals(Prefs.get(activity, "crepay", "")))
		{
			rootView.findViewById(R.id.layoutCreditHead).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.layoutCreditHead).setOnClickListener(new ShowCreditHistoryListener(this));
		}
		else
		{
			rootView.findViewById(R.id.layoutCreditHead).setVisibility(View.GONE);
		}
		// bindActionBar also shows the waiting-order count stored in preferences.
		bindActionBar();
	}

	/**
	 * reassignButton is a View visibility value, and 0 is View.VISIBLE, so the title reads
	 * order_reassign exactly when the button shows; View.GONE (8) gives order_list.
	 */
	final void setReassignButton(int reassignButton)
	{
		((ImageButton)rootView.findViewById(R.id.imgbtnActionBarRight2)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.icon_reassign_2_white, DisplayUtils.dpToPx(20)));
		((ImageButton)rootView.findViewById(R.id.imgbtnActionBarRight2)).setVisibility(reassignButton);
		((ImageButton)rootView.findViewById(R.id.imgbtnActionBarRight2)).setOnTouchListener(new TapTouchListener(context, new SelectDutyGroupListener(this)));
		if(reassignButton == 0)
		{
			((TextView)rootView.findViewById(R.id.txtTitle)).setText(context.getString(R.string.order_reassign));
		}
		else
		{
			((TextView)rootView.findViewById(R.id.txtTitle)).setText(context.getString(R.string.order_list));
		}
	}

	final void processWaitOrders(String data)
	{
		// Unlike processOrderResponse, this method does not reset the idle timer, and a rejected
		// or wrongly prefixed reply returns before setLoading(false), so the loading state stays
		// as it was.
		if(!((Act_Main)activity).checkResponse(data))
		{
			return;
		}
		
		JSONObject dataObject = (JSONObject)JSONValue.parse(data);
		if(StringUtils.toText(dataObject.get("result")).indexOf(StringUtils.aE) != 0)
		{
			return;
		}
		((Act_Main)activity).sessionStore.save(Keys.ae, data);
		waitOrders = (JSONArray)JSONValue.parse(StringUtils.toText(dataObject.get("result")));
		waitOrderIds = new ArrayList<Object>();
		waitOrderNames = new ArrayList<Object>();
		// waitOrderCount counts the items whose Keys.aE matches "31."; countDueOrder counts the
		// items whose Keys.y date Dates.isToday accepts with offset -4.
		int waitOrderCount = 0;
		int countDueOrder = 0;
		boolean orderSound = false;
		for( int i = 0, size = waitOrders.size(); i < size; i++ )
		{
			JSONObject item = (JSONObject)waitOrders.get(i);
			item.put("serA2uta", Boolean.valueOf(true));
			if(StringUtils.toText(item.get(Keys.aE)).matches("31.") )
			{
				waitOrderCount++;
				waitOrderIds.add( Integer.valueOf( Integer.parseInt( StringUtils.toText( item.get(Keys.at) ) ) ) );
				waitOrderNames.add(StringUtils.toText(item.get(Keys.aC)));
			}
			if(StringUtils.av.equals(StringUtils.toText(item.get("ISSOUND"))))
			{
				orderSound = true;
			}
			// A Keys.y value that Dates cannot parse only skips that item's due count, and the
			// loop goes on.
			try
			{
				if(Dates.isToday(Dates.parse(Dates.DATE, StringUtils.toText(item.get(Keys.y))), -4))
					countDueOrder++;
			}
			catch(ParseException ex)
			{
			}
		}

		// Uses the same once-per-id notification scheme as processOrderResponse, but checks
		// against the waiting-order id list.
		for( int i = 0, size = waitOrderIds.size(); i < size; i++ )
		{
			boolean sendNotification = true;
			
			ArrayList<String> existingIds = Prefs.getList(context, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "fuQuva7Eaaaabbb");
			int j = 0;
			for( int existingCount = existingIds.size(); j < existingCount; j++ )
			{
				if( StringUtils.toText(waitOrderIds.get(i)).equals(existingIds.get(j)) )
					sendNotification = false;
			}
			
			if (sendNotification)
			{
				if (orderSound)
				{
					Notifications.post(context, (String)waitOrderNames.get(i), context.getString( R.string.noti_neworder ), R.drawable.ic_launcher, Uri.parse("android.resource://" + context.getPackageName() + StringUtils.a_3 + "2131034114"), false, true, ((Integer)waitOrderIds.get(i)).intValue() );
				}
				else
				{
					Notifications.post( activity, (String)waitOrderNames.get(i), context.getString( R.string.noti_neworder ), R.drawable.ic_launcher, null, false, true, ((Integer)waitOrderIds.get(i)).intValue() );
				}
				existingIds.add(StringUtils.toText(waitOrderIds.get(i)));
				Prefs.put(context, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "fuQuva7Eaaaabbb", existingIds);
			}
		}

		// Both counts are stored, then the waiting count is read back with a default of 0 and
		// shown, so the display matches what bindActionBar will show later.
		Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "swepU2ak", countDueOrder);
		Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "howmanywaitorders", waitOrderCount);
		updateWaitingCount(Prefs.get(context, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
		setLoading(false);
	}

	/**
	 * Dispatches one broadcast by its action; Keys.f and Keys.aZ both just schedule a refresh, and
	 * an unmatched action is ignored.
	 */
	final void handleEvent(String action, String data)
	{
		if(Keys.f.equals(action))
		{
			scheduleRefresh();
		}
		else if(Keys.ae.equals(action))
		{
			processWaitOrders(data);
		}
		else if(Keys.ah.equals(action))
		{
			processOrderResponse(data);
		}
		else if(Keys.h.equals(action))
		{
			handleOrderError(data);
		}
		else if(Keys.aZ.equals(action))
		{
			scheduleRefresh();
		}
		else if(Keys.X.equals(action))
		{
			processCredit(data);
		}
	}

	private final void updateCreditState(final boolean hasCredit)
	{
		// TotalUpdater applies hasCredit on the UI thread.
		activity.runOnUiThread(new TotalUpdater(this, hasCredit));
	}

	private final void bindActionBar()
	{
		((TextView)rootView.findViewById(R.id.txtTitle)).setOnTouchListener(new TapTouchListener(context, new ScreenTouchListener(this)));
		((ImageButton)rootView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new TapTouchListener(context, new HomeClickListener(this)));
		((ImageButton)rootView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new TapTouchListener(context, new OtherClickListener(this)));
		((ImageButton)rootView.findViewById(R.id.imgbtnHome)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.icon_drawer, DisplayUtils.dpToPx(20)));
		((ImageButton)rootView.findViewById(R.id.imgbtnOther)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.btn_panel, DisplayUtils.dpToPx(20)));
		((TextView)rootView.findViewById(R.id.txtTitle)).setText(context.getText(R.string.order_list));
		// Shows the last stored waiting count, or 0 if none is stored yet, until processWaitOrders
		// stores a new one.
		updateWaitingCount(Prefs.get(context, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
	}

	final void processCredit(String data)
	{
		// flag stays false when checkResponse fails, when the result does not start with
		// StringUtils.i_3, or when the parsed result is null or empty; updateCreditState runs in
		// every case.
		boolean flag = false;
		if(((Act_Main)activity).checkResponse(data))
		{
			JSONObject response = (JSONObject)JSONValue.parse(data);
			if(StringUtils.toText(response.get("result")).indexOf(StringUtils.i_3) == 0)
			{
				((Act_Main)activity).sessionStore.save(Keys.X, data);
				response = (JSONObject)JSONValue.parse(StringUtils.toText(response.get("result")));
				if(response != null && !response.isEmpty())
				{
					creditInfo = response;
					flag = true;
				}
			}
		}
		updateCreditState(flag);
	}

	final void scheduleRefresh()
	{
		// Removing first keeps at most one copy of refreshRunnable queued, so a burst of calls
		// collapses into one refresh.
		handler.removeCallbacks(refreshRunnable);
		handler.post(refreshRunnable);
	}

	/**
	 * Like processOrderResponse, this resets the idle timer before checking the reply, but it
	 * requires the StringUtils.i_3 prefix and reads a single object.
	 */
	private final void handleOrderError(String data)
	{
		((Act_Main)activity).resetIdleTimer();
		if(!((Act_Main)activity).checkResponse(data))
		{
			return;
		}
		JSONObject response = (JSONObject)JSONValue.parse(data);
		if(StringUtils.toText(response.get("result")).indexOf(StringUtils.i_3) != 0)
		{
			return;
		}
		JSONObject result;
		result = (JSONObject)JSONValue.parse(StringUtils.toText(response.get("result")));
		// The Keys.at value picks the reaction: -2 shows page 1; -3 and -4 show a message and then
		// page 1 or page 10; -5 shows "Order is taken" and page 7; any other value asks the socket
		// service to refresh.
		if("-2".equals(StringUtils.toText(result.get(Keys.at))))
		{
			((Act_Main)activity).showPage(1);
		}
		else if("-3".equals(StringUtils.toText(result.get(Keys.at))))
		{
			((Act_Main)activity).showMessage(context.getString(R.string.alert_not_allow_to_change_after_offduty));
			((Act_Main)activity).showPage(1);
		}
		else if("-4".equals(StringUtils.toText(result.get(Keys.at))))
		{
			((Act_Main)activity).showMessage(context.getString(R.string.alert_order_not_credit));
			((Act_Main)activity).showPage(10);
		}
		else if("-5".equals(StringUtils.toText(result.get(Keys.at))))
		{
			((Act_Main)activity).showMessage("Order is taken");
			((Act_Main)activity).showPage(7);
		}
		else
		{
			((Act_Main)activity).getSocketService().refresh();
		}
	}

	final void requestOrderList()
	{
		JSONObject request = new JSONObject();
		// The request type is Keys.X, the same key that handleEvent routes to processCredit;
		// StringCallbackAdapter receives the reply.
		request.put(Keys.b, Keys.X);
		request.put(Keys.br, Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
		((Act_Main)activity).sendRequest(request, new StringCallbackAdapter(this), false);
	}

	/**
	 * If group driver names are known, shows them on the UI thread. Otherwise it requests them and
	 * schedules RetryAfterDelayTask with the same dutyId after 1000 ms.
	 */
	final void retryAfterDelay(final String dutyId)
	{
		// A null name list and an empty name list are both treated as not yet loaded.
		if(((Act_Main)activity).groupDriverNames != null && !((Act_Main)activity).groupDriverNames.isEmpty())
		{
			activity.runOnUiThread(new ShowOrderListRunnable(this));
		}
		else
		{
			((Act_Main)activity).requestDriversInGroup(dutyId);
			// The retry is a separate task on handler, so the removeCallbacks in onPause, which
			// targets only refreshRunnable, does not cancel it.
			handler.postDelayed(new RetryAfterDelayTask(this, dutyId), 1000L);
		}
	}

	final void selectDutyGroup()
	{
		// Without duty groups, this asks for the status and posts RefreshRunnable after 1000 ms
		// instead of showing a dialog.
		if((((Act_Main)activity).dutyGroupIds == null || ((Act_Main)activity).dutyGroupIds.isEmpty()))
		{
			((Act_Main)activity).requestStatus();
			handler.postDelayed(new RefreshRunnable(this), 1000L);
			return;
		}
		
		// A finishing activity gets no dialog.
		if(activity.isFinishing())
		{
			return;
		}
		
		ArrayList times = new ArrayList();
		ArrayList groupNames = new ArrayList();
		int i = 0;
		// dutyTimes and dutyGroupNames are read at the same indexes as dutyGroupIds, so each must
		// hold at least as many entries.
		for(int size = ((Act_Main)activity).dutyGroupIds.size(); i < size; i++)
		{
			times.add((String)((Act_Main)activity).dutyTimes.get(i));
			groupNames.add((String)((Act_Main)activity).dutyGroupNames.get(i));
		}

		if(times.isEmpty())
		{
			retryAfterDelay("");
			((Act_Main)activity).dutyGroupIds = null;
			return;
		}
		((Act_Main)activity).showMessage(context.getString(R.string.duty_select_group));
		// The dialog lists the times, and groupNames goes to ChoiceDialogClickListener in the same
		// order, so a chosen index also picks its group name.
		new ChoiceDialog(activity, (String[])times.toArray(new String[times.size()]), null, new ChoiceDialogClickListener(this, groupNames));
	}

	/**
	 * Re-runs initViews on the current frame without inflating again, marks the fragment
	 * initialized, clears loading and queues a refresh.
	 */
	public void reloadOrders()
	{
		initViews();
		initialized = true;
		setLoading(false);
		scheduleRefresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
	{
		// With attachToRoot false the frame comes back unattached; emptyContainer then points at a
		// fresh FrameLayout, which makes initViews inflate the order layout into it.
		View view = inflater.inflate(R.layout.frg_empty, container, false);
		emptyContainer = (FrameLayout)view.findViewById(R.id.layoutEmpty);
		IntentFilter filter = new IntentFilter();
		// The filter gets one action, built by StringUtils.join from Keys.d alone.
		filter.addAction(StringUtils.join(new String[] {
			Keys.d
		}));
		activity.registerReceiver(orderReceiver, filter);
		initViews();
		return view;
	}

	@Override
	public void onDestroy()
	{
		try
		{
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, for example when no view was ever created; the exception is swallowed so
			// super.onDestroy still runs.
			activity.unregisterReceiver(orderReceiver);
		}
		catch(IllegalArgumentException e) { }
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		// Cancels only the queued refreshRunnable; retry and status tasks posted with postDelayed
		// stay queued.
		handler.removeCallbacks(refreshRunnable);
		super.onPause();
	}

	@Override
	public void onResume()
	{
		// Queues one refresh as soon as the fragment comes back.
		scheduleRefresh();
		super.onResume();
	}
}
