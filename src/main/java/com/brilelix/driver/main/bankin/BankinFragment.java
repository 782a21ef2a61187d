package com.brilelix.driver.main.bankin;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.k;
import android.support.v4.d.c_2;
import android.support.v4.i.d;
import android.support.v4.i.s;
import android.support.v4.view.bf;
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

/**
 * Bank-in screen: it loads verified records, then appends waiting records, and lets the driver
 * select rows while a total is kept.
 */
public class BankinFragment extends k {
	private transient FrameLayout emptyLayout;
	transient View rootView;
	transient ListView listView;
	transient Button noRecordButton;
	transient JSONArray records = new JSONArray();
	transient String selectedIds = "";
	transient String selectedRefs = "";
	transient double totalAmount;
	/**
	 * Registered in onCreateView and unregistered in onDestroy.
	 */
	private final transient ResultBroadcastReceiver receiver = new ResultBroadcastReceiver(new ServiceCallbackImpl(this));
    
	private final void setupViews() {
		// Inflates into emptyLayout, so onCreateView must set emptyLayout before calling this.
		this.rootView = View.inflate(this.b, R.layout.frg_bankin, this.emptyLayout);
		this.listView = (ListView) this.rootView.findViewById(R.id.listView);
		this.noRecordButton = (Button) this.rootView.findViewById(R.id.btnNoRecord);
		this.noRecordButton.setCompoundDrawablesWithIntrinsicBounds(null, android.support.v4.graphics.a.a_2.a(this.c, R.drawable.icon_menu_report_bank_in, android.support.v4.graphics.a.a_2.a(64)), null, null);
		this.noRecordButton.setOnTouchListener(new bf(this.c, new LoadTouchListener(this)));
		this.rootView.findViewById(R.id.btnCheckAll).setOnTouchListener(new bf(this.c, new SelectAllTouchListener(this)));
		((ImageButton) this.rootView.findViewById(R.id.btnCheckAll)).setImageDrawable(android.support.v4.graphics.a.a_2.a(this.c, R.drawable.btn_all_select, android.support.v4.graphics.a.a_2.a(20)));
		this.rootView.findViewById(R.id.btnCheckNo).setOnTouchListener(new bf(this.c, new DeselectAllTouchListener(this)));
		((ImageButton) this.rootView.findViewById(R.id.btnCheckNo)).setImageDrawable(android.support.v4.graphics.a.a_2.a(this.c, R.drawable.btn_all_clear, android.support.v4.graphics.a.a_2.a(20)));
		this.rootView.findViewById(R.id.btnCancel).setOnTouchListener(new bf(this.c, new CancelTouchListener(this)));
		this.rootView.findViewById(R.id.btnConfirm).setOnTouchListener(new bf(this.c, new ConfirmClickListener(this)));
		
		this.setupHeader();
	}
	
	final void updateTotal(double amount) {
		// -9876.54 is a reset marker: it zeros the total. Any other amount goes to s.a with the
		// current total, and the result becomes the new total.
		if (-9876.54 == amount) {
			totalAmount = 0.0;
			((TextView) rootView.findViewById(R.id.edtxtAmount)).setText(c_2.a(new String[]{c_2.z, new DecimalFormat("0.00").format(totalAmount)}));
		} else {
			totalAmount = s.a(Double.valueOf(totalAmount), Double.valueOf(amount));
			((TextView) rootView.findViewById(R.id.edtxtAmount)).setText(c_2.a(new String[]{c_2.z, new DecimalFormat("0.00").format(totalAmount)}));
		}
	}
	
	/**
	 * Posts to the UI thread, so it may be called from a response handler.
	 */
	private void updateBadge(int count) {
		this.b.runOnUiThread(new CountBadgeUpdater(this, count));
	}
	
	/**
	 * Posts to the UI thread because it is called from the response handlers.
	 */
	private final void showRecords(boolean found) {
        this.b.runOnUiThread(new ListRefreshUpdater(this, found));
    }
	
	private final void setupHeader() {
		((TextView) this.rootView.findViewById(R.id.txtTitle)).setOnTouchListener(new bf(this.c, new UpdateClickListener(this)));
		((ImageButton) this.rootView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new bf(this.c, new MenuClickListener(this)));
        ((ImageButton) this.rootView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new bf(this.c, new PhotoClickListener(this)));
        ((ImageButton) this.rootView.findViewById(R.id.imgbtnHome)).setImageDrawable(android.support.v4.graphics.a.a_2.a(this.c, R.drawable.icon_drawer, android.support.v4.graphics.a.a_2.a(20)));
        ((ImageButton) this.rootView.findViewById(R.id.imgbtnOther)).setImageDrawable(android.support.v4.graphics.a.a_2.a(this.c, R.drawable.btn_panel, android.support.v4.graphics.a.a_2.a(20)));
        ((TextView) this.rootView.findViewById(R.id.txtTitle)).setText(this.c.getText(R.string.bankin_add));
        updateBadge(android.support.v4.a.a.a_2.b(this.c, android.support.v4.a.a.a_2.b(this.b, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
    }
	
	/**
	 * Each id is stored in a wrapped form, and removal strips that same form, so both must build
	 * it identically.
	 */
	final void appendSelectedId(String id) {
		selectedIds = c_2.a(selectedIds, c_2.A, id, c_2.B, c_2.e);
	}
	
	final void removeSelectedId(String id) {
		// An id equal to c_2.D clears every selected id instead of a single one.
		if (c_2.D.equals(id)) {
			selectedIds = "";
		} else {
			// replace removes every occurrence, so an id that was appended twice is removed fully
			// in one call.
			selectedIds = selectedIds.replace(c_2.a(c_2.A, id, c_2.B, c_2.e), "");
		}
	}
	
	final void appendSelectedRef(String ref) {
		selectedRefs = c_2.a(selectedRefs, c_2.A, ref, c_2.B, c_2.e);
	}
	
	/**
	 * Same rules as removeSelectedId, applied to the refs string.
	 */
	final void removeSelectedRef(String ref) {
		if (c_2.D.equals(ref)) {
			selectedRefs = "";
		} else {
			selectedRefs = selectedRefs.replace(c_2.a(c_2.A, ref, c_2.B, c_2.e), "");
		}
	}
	
	/**
	 * Clears ids, refs and total, then calls selectAll on the adapter if a list is shown.
	 */
	final void clearSelection() {
		selectedIds = "";
		selectedRefs = "";
		updateTotal(0.0);
		if ((BankinHistoryAdapter) listView.getAdapter() != null) ((BankinHistoryAdapter) listView.getAdapter()).selectAll();
	}
	
	/**
	 * Starts the load chain; the verified response handler then requests the waiting records.
	 */
	final void loadVerifiedRecords() {
        JSONObject pairs = new JSONObject();
        pairs.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.Y);
        pairs.put(android.support.v4.h.a_2.br, android.support.v4.a.a.a_2.b(this.b, android.support.v4.a.a.a_2.b(this.b, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.br, c_2.D));
        pairs.put(android.support.v4.h.a_2.av, android.support.v4.a.a.a_2.b(this.b, android.support.v4.h.a_2.av, 0));
        ((Act_Main) this.b).sendRequest(pairs, new VerifiedResponseCallback(this), false);
    }
	
	private final void loadWaitingRecords() {
        JSONObject pairs = new JSONObject();
        pairs.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.ao);
        pairs.put(android.support.v4.h.a_2.br, android.support.v4.a.a.a_2.b(this.b, android.support.v4.a.a.a_2.b(this.b, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.br, c_2.D));
        pairs.put(android.support.v4.h.a_2.av, android.support.v4.a.a.a_2.b(this.b, android.support.v4.h.a_2.av, 0));
        ((Act_Main) this.b).sendRequest(pairs, new WaitingResponseCallback(this), false);
    }
    
    /**
     * Runs on every response, failed ones included, and always goes on to load the waiting
     * records. Each load starts from an empty list, so a reload does not add rows twice.
     */
    final void onVerifiedResponse(String message) {
    	((Act_Main) this.b).resetIdleTimer();
    	records = new JSONArray();
    	if (((Act_Main) this.b).checkResponse(message)) {
    		JSONObject jsonObject = (JSONObject) JSONValue.parse(message);
    		// Only a result starting with c_2.aE is saved and parsed; otherwise no verified rows
    		// are shown.
    		if (c_2.b(jsonObject.get("result")).indexOf(c_2.aE) == 0) {
    			((Act_Main) this.b).sessionStore.save(android.support.v4.h.a_2.Y, message);
    			JSONArray history = (JSONArray) JSONValue.parse(c_2.b(jsonObject.get("result")));
    			if (history != null) {
    				// records is replaced only when the parse yields an array.
    				records = new JSONArray();
    	  			records = history;
    			}
    		}
    	}
    	this.loadWaitingRecords();
    }
    
    /**
     * Appends the waiting rows after the verified rows, and flags lateness and sums amounts along
     * the way.
     */
    final void onWaitingResponse(String message) {
    	((Act_Main) this.b).resetIdleTimer();
    	boolean late = false;
    	Double total = 0.0;
    	if (((Act_Main) this.b).checkResponse(message)) {
    		JSONObject jsonObject = (JSONObject) JSONValue.parse(message);
    		if (c_2.b(jsonObject.get("result")).indexOf(c_2.aE) == 0) {
    			((Act_Main) this.b).sessionStore.save(android.support.v4.h.a_2.ao, message);
    			JSONArray pending = (JSONArray) JSONValue.parse(c_2.b(jsonObject.get("result")));
    			if (pending != null && !pending.isEmpty()) {
    				int size = pending.size();
	            	for (int i = 0; i < size; i++) {
	                    JSONObject row = (JSONObject) pending.get(i);
	                    this.records.add(row);
	                    if (!c_2.a(row.get(android.support.v4.h.a_2.x))) {
	    	                try {
	    	                	// abs makes dates in the future count too; 259200000 ms = 3 × 24 ×
	    	                	// 3600 × 1000.
	    	                	Date date = d.a(d.d, c_2.b(row.get(android.support.v4.h.a_2.x)));
	    	                	Date today = d.a().getTime();
	    	                	// more than three days from now
	    	                	if (java.lang.Math.abs(date.getTime() - today.getTime()) > 259200000L)
	    	                		late = true;
	    	                } catch (ParseException e) {
	    	                	// Do nothing
	    	                }
	    	            }
	                    // Rows without this value add nothing; a non-numeric value makes
	                    // Double.parseDouble throw NumberFormatException.
	                    total = !c_2.a(row.get(android.support.v4.h.a_2.bk)) ? total + Double.parseDouble(c_2.b(row.get(android.support.v4.h.a_2.bk))) : total;
	                }
    			}
    		}
    	}
    	// The dialog shows when any row is late or the waiting total reaches 3000.0, e.g. 1800.0 +
    	// 1200.0.
    	if (late || total >= 3000.0) {
    		JSONObject pairs = new JSONObject();
    		// The 3 fills the alert text and equals the three-day limit used above.
    		pairs.put("he2UsTug", this.c.getString(R.string.alert_latebankin, Integer.valueOf(3)));
    		pairs.put("maYabRu8", this.c.getString(R.string.dialog_confirm));
    		pairs.put("wAVa7ewA", "");
    		new ConfirmDialog(this.b, pairs, new LateBankinDialogListener(this)).show();
    	}
    	// records also holds the verified rows, so the list can show even with no waiting rows.
    	this.showRecords(this.records.isEmpty() ? false : true);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frg_empty, container, false);
		
		emptyLayout = (FrameLayout) rootView.findViewById(R.id.layoutEmpty);
		IntentFilter filter = new IntentFilter();
        filter.addAction(android.support.v4.h.a_2.d);
        // Registered before the first request, so results broadcast for it reach the receiver.
        b.registerReceiver(receiver, filter);
		this.setupViews();
		this.loadVerifiedRecords();
		
		return rootView;
	}
	
	@Override
    public void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; that case is ignored.
		try {
			b.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// ignore
		}
        super.onDestroy();
	}
}
