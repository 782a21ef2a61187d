/*
 * Shows one screen listing a driver's bank-in records. Two server requests are chained: verified
 * records first, then waiting records, which are appended to the same array. Replies arrive either
 * through reply callbacks or through a registered broadcast receiver, and both paths end in the
 * same two handlers. Those handlers post list and badge changes to the UI thread as Runnables. Row
 * selection reaches this fragment through BankinCallbackImpl, which updates the selected-id and
 * selected-reference strings and the displayed total.
 */
package com.brilelix.driver.main.bankin;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapTouchListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelix.driver.ConfirmDialog;
import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.service.ResultBroadcastReceiver;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

public class BankinFragment extends BaseFragment {
	/**
	 * Frame taken from frg_empty in onCreateView; it must be set before setupViews inflates the
	 * screen into it.
	 */
	private transient FrameLayout emptyLayout;
	transient View rootView;
	transient ListView listView;
	transient Button noRecordButton;
	/**
	 * Replaced by onVerifiedResponse and extended by onWaitingResponse, then handed by reference
	 * to the adapter that ListRefreshUpdater builds.
	 */
	transient JSONArray records = new JSONArray();
	/**
	 * Each selected id is stored as StringUtils.A, the id, StringUtils.B and StringUtils.e joined
	 * with no separator. Removal searches for exactly that sequence.
	 */
	transient String selectedIds = "";
	transient String selectedRefs = "";
	transient double totalAmount;
	/**
	 * Registered in onCreateView and unregistered in onDestroy. It feeds broadcast results into
	 * the same handlers as direct replies.
	 */
	private final transient ResultBroadcastReceiver receiver = new ResultBroadcastReceiver(new ServiceCallbackImpl(this));
    
	private final void setupViews() {
		// Because the root is not null, View.inflate attaches frg_bankin to emptyLayout and
		// returns emptyLayout. So rootView is that frame, and the lookups below search inside it.
		this.rootView = View.inflate(this.activity, R.layout.frg_bankin, this.emptyLayout);
		this.listView = (ListView) this.rootView.findViewById(R.id.listView);
		this.noRecordButton = (Button) this.rootView.findViewById(R.id.btnNoRecord);
		this.noRecordButton.setCompoundDrawablesWithIntrinsicBounds(null, DisplayUtils.scaledDrawable(this.context, R.drawable.icon_menu_report_bank_in, DisplayUtils.dpToPx(64)), null, null);
		// A tap on the no-record button starts a fresh load through LoadTouchListener.
		this.noRecordButton.setOnTouchListener(new TapTouchListener(this.context, new LoadTouchListener(this)));
		this.rootView.findViewById(R.id.btnCheckAll).setOnTouchListener(new TapTouchListener(this.context, new SelectAllTouchListener(this)));
		((ImageButton) this.rootView.findViewById(R.id.btnCheckAll)).setImageDrawable(DisplayUtils.scaledDrawable(this.context, R.drawable.btn_all_select, DisplayUtils.dpToPx(20)));
		this.rootView.findViewById(R.id.btnCheckNo).setOnTouchListener(new TapTouchListener(this.context, new DeselectAllTouchListener(this)));
		((ImageButton) this.rootView.findViewById(R.id.btnCheckNo)).setImageDrawable(DisplayUtils.scaledDrawable(this.context, R.drawable.btn_all_clear, DisplayUtils.dpToPx(20)));
		this.rootView.findViewById(R.id.btnCancel).setOnTouchListener(new TapTouchListener(this.context, new CancelTouchListener(this)));
		this.rootView.findViewById(R.id.btnConfirm).setOnTouchListener(new TapTouchListener(this.context, new ConfirmClickListener(this)));
		
		// Runs last because the header lookups need rootView to be set.
		this.setupHeader();
	}
	
	/**
	 * Called from the adapter through BankinCallbackImpl.updateAmount and from clearSelection. It
	 * reads rootView, so it can only run after setupViews.
	 */
	final void updateTotal(double amount) {
		// -9876.54 is a reset marker: it zeros the total. Any other amount goes to DeviceUtils.add with the
		// current total, and the result becomes the new total.
		if (-9876.54 == amount) {
			totalAmount = 0.0;
			((TextView) rootView.findViewById(R.id.edtxtAmount)).setText(StringUtils.join(new String[]{StringUtils.z, new DecimalFormat("0.00").format(totalAmount)}));
		} else {
			// Example: a total of 12.5 plus an amount of 3.25 gives 15.75, shown as StringUtils.z
			// followed by "15.75". Format "0.00" always shows two decimals, so 10 displays as
			// "10.00".
			totalAmount = DeviceUtils.add(Double.valueOf(totalAmount), Double.valueOf(amount));
			((TextView) rootView.findViewById(R.id.edtxtAmount)).setText(StringUtils.join(new String[]{StringUtils.z, new DecimalFormat("0.00").format(totalAmount)}));
		}
	}
	
	/**
	 * The count is applied on the UI thread through CountBadgeUpdater, not directly here.
	 */
	private void updateBadge(int count) {
		this.activity.runOnUiThread(new CountBadgeUpdater(this, count));
	}
	
	private final void showRecords(boolean found) {
        // true builds a new adapter over records; false shows the not-found text on noRecordButton
        // instead of the list.
        this.activity.runOnUiThread(new ListRefreshUpdater(this, found));
    }
	
	private final void setupHeader() {
		((TextView) this.rootView.findViewById(R.id.txtTitle)).setOnTouchListener(new TapTouchListener(this.context, new TitleClickListener(this)));
		((ImageButton) this.rootView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new TapTouchListener(this.context, new MenuClickListener(this)));
        ((ImageButton) this.rootView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new TapTouchListener(this.context, new OtherClickListener(this)));
        ((ImageButton) this.rootView.findViewById(R.id.imgbtnHome)).setImageDrawable(DisplayUtils.scaledDrawable(this.context, R.drawable.icon_drawer, DisplayUtils.dpToPx(20)));
        ((ImageButton) this.rootView.findViewById(R.id.imgbtnOther)).setImageDrawable(DisplayUtils.scaledDrawable(this.context, R.drawable.btn_panel, DisplayUtils.dpToPx(20)));
        ((TextView) this.rootView.findViewById(R.id.txtTitle)).setText(this.context.getText(R.string.bankin_add));
        // The count defaults to 0 when the preference is absent, and a count of 0 hides the badge.
        updateBadge(Prefs.get(this.context, Prefs.get(this.activity, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
    }
	
	final void appendSelectedId(String id) {
		// Appending the same id twice stores two copies of the wrapped id.
		selectedIds = StringUtils.join(selectedIds, StringUtils.A, id, StringUtils.B, StringUtils.e);
	}
	
	final void removeSelectedId(String id) {
		// An id equal to StringUtils.D clears every selected id instead of a single one.
		if (StringUtils.D.equals(id)) {
			selectedIds = "";
		} else {
			// String.replace removes every copy of the wrapped id, so one removal undoes repeated
			// appends of the same id. Because the id is wrapped, removing "1" does not touch a
			// stored "12".
			selectedIds = selectedIds.replace(StringUtils.join(StringUtils.A, id, StringUtils.B, StringUtils.e), "");
		}
	}
	
	final void appendSelectedRef(String ref) {
		selectedRefs = StringUtils.join(selectedRefs, StringUtils.A, ref, StringUtils.B, StringUtils.e);
	}
	
	/**
	 * Follows the same rules as removeSelectedId: StringUtils.D empties the string, and any other
	 * reference removes all of its wrapped copies.
	 */
	final void removeSelectedRef(String ref) {
		if (StringUtils.D.equals(ref)) {
			selectedRefs = "";
		} else {
			selectedRefs = selectedRefs.replace(StringUtils.join(StringUtils.A, ref, StringUtils.B, StringUtils.e), "");
		}
	}
	
	/**
	 * Runs when btnCancel is tapped. It empties both selection strings, then calls selectAll on
	 * the adapter when the list has one.
	 */
	final void clearSelection() {
		selectedIds = "";
		selectedRefs = "";
		updateTotal(0.0);
		// There is no adapter until a load has found rows.
		if (listView.getAdapter() != null) ((BankinHistoryAdapter) listView.getAdapter()).selectAll();
	}
	
	/**
	 * First of the two chained requests. Its reply, direct or broadcast, reaches
	 * onVerifiedResponse, which then starts loadWaitingRecords.
	 */
	final void loadVerifiedRecords() {
        JSONObject pairs = new JSONObject();
        pairs.put(Keys.b, Keys.Y);
        // Keys.br falls back to StringUtils.D when the named preference file has no value.
        pairs.put(Keys.br, Prefs.get(this.activity, Prefs.get(this.activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
        pairs.put(Keys.av, Prefs.get(this.activity, Keys.av, 0));
        ((Act_Main) this.activity).sendRequest(pairs, new VerifiedResponseCallback(this), false);
    }
	
	/**
	 * Called only from onVerifiedResponse after records has been reset. Waiting rows therefore
	 * land after the verified ones.
	 */
	private final void loadWaitingRecords() {
        JSONObject pairs = new JSONObject();
        pairs.put(Keys.b, Keys.ao);
        pairs.put(Keys.br, Prefs.get(this.activity, Prefs.get(this.activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
        pairs.put(Keys.av, Prefs.get(this.activity, Keys.av, 0));
        ((Act_Main) this.activity).sendRequest(pairs, new WaitingResponseCallback(this), false);
    }
    
    /**
     * Runs on every response, failed ones included, and always goes on to load the waiting
     * records. Each load starts from an empty list, so a reload does not add rows twice.
     */
    final void onVerifiedResponse(String message) {
    	((Act_Main) this.activity).resetIdleTimer();
    	records = new JSONArray();
    	if (((Act_Main) this.activity).checkResponse(message)) {
    		// Runs only after checkResponse accepts the message.
    		JSONObject jsonObject = (JSONObject) JSONValue.parse(message);
    		// Only a result starting with StringUtils.aE is saved and parsed; otherwise no verified rows
    		// are shown.
    		if (StringUtils.toText(jsonObject.get("result")).indexOf(StringUtils.aE) == 0) {
    			((Act_Main) this.activity).sessionStore.save(Keys.Y, message);
    			JSONArray history = (JSONArray) JSONValue.parse(StringUtils.toText(jsonObject.get("result")));
    			// JSONValue.parse gives null for text it cannot parse, so such a result leaves
    			// records empty. The waiting load still follows.
    			if (history != null) {
    	  			records = history;
    			}
    		}
    	}
    	this.loadWaitingRecords();
    }
    
    /**
     * Appends waiting rows to records, flags any row timed more than three days away from now, and
     * sums the Keys.bk amounts. It warns the driver when either limit is reached, then shows the
     * list.
     */
    final void onWaitingResponse(String message) {
    	((Act_Main) this.activity).resetIdleTimer();
    	// Becomes true when at least one row's time lies outside the three-day window.
    	boolean late = false;
    	// Sum of Keys.bk over the waiting rows only; verified rows are not counted.
    	Double total = 0.0;
    	if (((Act_Main) this.activity).checkResponse(message)) {
    		JSONObject jsonObject = (JSONObject) JSONValue.parse(message);
    		if (StringUtils.toText(jsonObject.get("result")).indexOf(StringUtils.aE) == 0) {
    			((Act_Main) this.activity).sessionStore.save(Keys.ao, message);
    			JSONArray pending = (JSONArray) JSONValue.parse(StringUtils.toText(jsonObject.get("result")));
    			// A null or empty array adds nothing, so the warning can only fire from rows that
    			// were parsed.
    			if (pending != null && !pending.isEmpty()) {
    				int size = pending.size();
	            	for (int i = 0; i < size; i++) {
	                    JSONObject row = (JSONObject) pending.get(i);
	                    // Added before the time check, so a row is listed even when its time fails
	                    // to parse.
	                    this.records.add(row);
	                    if (!StringUtils.isEmpty(row.get(Keys.x))) {
	    	                try {
	    	                	// A time that fails to parse is skipped, and that row cannot set
	    	                	// late.
	    	                	Date date = Dates.parse(Dates.DATE_TIME, StringUtils.toText(row.get(Keys.x)));
	    	                	Date today = Dates.now().getTime();
	    	                	// more than three days from now
	    	                	if (java.lang.Math.abs(date.getTime() - today.getTime()) > 259200000L)
	    	                		late = true;
	    	                } catch (ParseException e) {
	    	                	// Do nothing
	    	                }
	    	            }
	                    // Rows with an empty Keys.bk add nothing. Example: amounts "1200.5" and
	                    // "1800" give 3000.5.
	                    total = !StringUtils.isEmpty(row.get(Keys.bk)) ? total + Double.parseDouble(StringUtils.toText(row.get(Keys.bk))) : total;
	                }
    			}
    		}
    	}
    	// The limit is inclusive, so a total of exactly 3000.0 also shows the dialog.
    	if (late || total >= 3000.0) {
    		JSONObject pairs = new JSONObject();
    		// The message string is formatted with 3 as its argument, the same day count as the
    		// window above.
    		pairs.put("he2UsTug", this.context.getString(R.string.alert_latebankin, Integer.valueOf(3)));
    		pairs.put("maYabRu8", this.context.getString(R.string.dialog_confirm));
    		pairs.put("wAVa7ewA", "");
    		new ConfirmDialog(this.activity, pairs, new LateBankinDialogListener(this)).show();
    	}
    	// records holds both verified and waiting rows, so the list appears when either request
    	// returned rows.
    	this.showRecords(!this.records.isEmpty());
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frg_empty, container, false);
		
		// Must be set before setupViews, which inflates into this frame.
		emptyLayout = (FrameLayout) rootView.findViewById(R.id.layoutEmpty);
		IntentFilter filter = new IntentFilter();
        filter.addAction(Keys.d);
        // The receiver is registered before the first load starts, so broadcast results of that
        // load can be received.
        activity.registerReceiver(receiver, filter);
		this.setupViews();
		// Starts the verified-then-waiting chain as soon as the views exist.
		this.loadVerifiedRecords();
		
		return rootView;
	}
	
	@Override
    public void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; that case is caught so onDestroy always reaches super.onDestroy.
			activity.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// ignore
		}
        super.onDestroy();
	}
}
