/*
 * Lets the user change an order's start and end times and submits them to the backend. The
 * constructor loads both calendars from params, labels two rows of seven offset check boxes and
 * registers responseReceiver. The calendars must be loaded before the two time views are filled.
 * submitRequests builds up to three payloads and sends them over the socket or HTTP, chosen by a
 * stored mode. Replies reach handleResponse through onReceive or deliverResponse; on success it
 * broadcasts refresh intents, and either way it then cancels the dialog, which also unregisters
 * the receiver.
 */
package com.brilelix.driver.main.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.f.a.HttpPostTask;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapTouchListener;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.service.ResultBroadcastReceiver;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.text.ParseException;
import java.util.Calendar;

public class EditTimeDialog extends Dialog {
  /**
   * Numeric status text from params. The thresholds 320 and 330, the "3.1" pattern and the exact
   * values 312 and 319 decide what submitRequests sends.
   */
  private final transient String orderStatus;
  /**
   * This is the caller's own JSON object, not a copy, so the Keys.aC update in handleResponse is
   * visible to whoever passed it in.
   */
  private final transient JSONObject params;
  /**
   * Created before the layout is set and registered at the end of the constructor; cancel
   * unregisters it.
   */
  private final transient ResultBroadcastReceiver responseReceiver;
  /**
   * Holds today's date with the hour and minute taken from params. Each load method reassigns it
   * from Dates.now() before setting the hour and minute.
   */
  transient Calendar startCalendar;
  transient Calendar endCalendar;
  final transient Context context;
  private final transient Context appContext;
  final transient TextView startTimeView;
  final transient TextView endTimeView;
  /**
   * First-row check boxes, paired by index with edpuOffsets. Index 6 is the quote entry; it starts
   * checked unless the status hides this row.
   */
  private final transient int[] edpuCheckBoxIds = new int[] {
      R.id.rbtnEdpu1, R.id.rbtnEdpu2, R.id.rbtnEdpu3, R.id.rbtnEdpu4, R.id.rbtnEdpu5, R.id.rbtnEdpu6, R.id.rbtnEdpu7
  };
  // an offset of 0 stands for the quoted time
  final transient int[] edpuOffsets = new int[] {
      5, 15, 30, 45, 60, 75, 0
  };
  /**
   * Second-row check boxes, paired by index with ddlOffsets and labelled by initDdlOptions.
   */
  private final transient int[] ddlCheckBoxIds = new int[] {
      R.id.rbtnEddl1, R.id.rbtnEddl2, R.id.rbtnEddl3, R.id.rbtnEddl4, R.id.rbtnEddl5, R.id.rbtnEddl6, R.id.rbtnEddl7
  };
  /**
   * These give the labels "+15" through "+90" for the second row. The trailing 0 marks the quote
   * entry, as in the first row, and index 6 always starts checked.
   */
  final transient int[] ddlOffsets = new int[] {
      15, 30, 45, 60, 75, 90, 0
  };
  
  public EditTimeDialog(Context ctx, JSONObject params) {
    super(ctx, R.style.FullScreenDialog);
    this.responseReceiver = new ResultBroadcastReceiver(new ReceiverCallbackAdapter(this));
    this.setContentView(R.layout.pop_edit_time);
    this.context = ctx;
    this.appContext = ctx.getApplicationContext();
    // Same sizing as the payment dialog: a stored width (default 1080) minus a fixed inset,
    // centred.
    this.getWindow().getAttributes().width = Prefs.get(ctx, "dat5xemE", 1080) - DisplayUtils.dpToPx(20);
    this.getWindow().setGravity(Gravity.CENTER);
    this.getWindow().setBackgroundDrawableResource(R.drawable.layer_transparent);
    // Touches outside do not close the dialog, and key handling is left to
    // CancelOnBackKeyListener.
    this.setCanceledOnTouchOutside(false);
    this.setOnKeyListener(new CancelOnBackKeyListener(this));
    this.params = params;
    // orderStatus must be numeric and at least two characters long. Integer.parseInt and
    // substring(0, 2) below throw otherwise.
    this.orderStatus = StringUtils.toText(this.params.get(Keys.aE), StringUtils.D);
    // Both calendars must be loaded here, because the two time views below format them.
    this.loadStartTime();
    this.loadEndTime();
    this.startTimeView = ((TextView)this.findViewById(R.id.txtView1));
    this.startTimeView.setText(Dates.format(Dates.SHORT_TIME, this.startCalendar.getTime()));
    this.endTimeView = ((TextView)this.findViewById(R.id.txtView2));
    this.endTimeView.setText(Dates.format(Dates.SHORT_TIME, this.endCalendar.getTime()));
    this.initEdpuOptions();
    this.initDdlOptions();
    ((TextView)this.findViewById(R.id.txtTime)).setText(this.appContext.getString(R.string.order_time));
    // At status 330 or above, every first-row box and layoutPuTime are hidden, and submitRequests
    // then leaves out the Keys.aN start time. Below 330, the quote entry at index 6 starts
    // checked.
    if(Integer.parseInt(this.orderStatus) >= 330) {
      int[] edpuIds = this.edpuCheckBoxIds;
      for (int id: edpuIds) {
        ((CheckBox) this.findViewById(id)).setVisibility(View.GONE);
      }
      
        (this.findViewById(R.id.layoutPuTime)).setVisibility(View.GONE);
    }
    else {
      ((CheckBox) this.findViewById(this.edpuCheckBoxIds[6])).setChecked(true);
    }    
    ((CheckBox) this.findViewById(this.ddlCheckBoxIds[6])).setChecked(true);
    // The cancel button is forced visible, relabelled as a reset to the quoted times and wired to
    // ResetAllTouchListener. The confirm button gets RefreshTouchListener.
    this.findViewById(R.id.btnCancel).setVisibility(View.VISIBLE);
    ((Button)this.findViewById(R.id.btnCancel)).setText(this.appContext.getString(R.string.order_reset_time_quote));
    ((Button)this.findViewById(R.id.btnCancel)).setOnTouchListener(new TapTouchListener(this.appContext, new ResetAllTouchListener(this)));
    ((Button)this.findViewById(R.id.btnConfirm)).setOnTouchListener(new TapTouchListener(this.appContext, new RefreshTouchListener(this)));
    // Listens for the action built from Keys.d, which is the same action finishDialog broadcasts
    // first on success.
    IntentFilter filter = new IntentFilter();
    filter.addAction(StringUtils.join(new String[] {Keys.d}));
    ctx.registerReceiver(this.responseReceiver, ((IntentFilter)filter));
  }
  
  /**
   * Labels each first-row box. The zero offset gets the quote text plus the Keys.aT time,
   * converted from TIME to SHORT_TIME format; the others read "+5", "+15" and so on. A
   * ParseException leaves that box with the layout's text. The empty StateListDrawable has no
   * states, so no check mark is drawn. Each box gets a check listener that carries its index, plus
   * a click listener.
   */
  private void initEdpuOptions() {
    int textviewLength = this.edpuCheckBoxIds.length;
    for(int i = 0; i < textviewLength; ++i) {
      if(this.edpuOffsets[i] == 0) {
        try {
          ((CheckBox)this.findViewById(this.edpuCheckBoxIds[i])).setText(String.valueOf(this.appContext.getString(R.string.order_time_quote)) + Dates.convert(Dates.TIME, Dates.SHORT_TIME, StringUtils.toText(this.params.get(Keys.aT))));
        }
        catch(ParseException ex) {
        }
      }
      else {
        ((CheckBox)this.findViewById(this.edpuCheckBoxIds[i])).setText("+" + this.edpuOffsets[i]);
      }
      
      ((CheckBox)this.findViewById(this.edpuCheckBoxIds[i])).setButtonDrawable(new StateListDrawable());
      ((CheckBox)this.findViewById(this.edpuCheckBoxIds[i])).setOnCheckedChangeListener(new ShortDelayCheckListener(this, i));
      ((CheckBox)this.findViewById(this.edpuCheckBoxIds[i])).setOnClickListener(new ShortDelayClickListener(this));
    }
  }

  /**
   * Static route that lets other classes in the package reach the private handleResponse.
   */
  static void deliverResponse(EditTimeDialog dialog, String response) {
    dialog.handleResponse(response);
  }

  /**
   * Any response closes the dialog. It counts as success only when checkResponse passes and
   * "result" starts with StringUtils.i_3, since indexOf == 0 tests for a prefix.
   */
  private final void handleResponse(String response) {
    ((Act_Main)this.context).resetIdleTimer();
    boolean result = false;
    JSONObject responseJson;
    // Short-circuit order matters here. The response is parsed only after checkResponse accepts
    // it, so responseJson is assigned only on this path. The "result" field is itself JSON text
    // and is parsed again below.
    if(((Act_Main)this.context).checkResponse(response)
        && StringUtils.toText((responseJson = (JSONObject)JSONValue.parse(response)).get("result")).indexOf(StringUtils.i_3) == 0) {
      JSONObject resultJson = (JSONObject)JSONValue.parse(StringUtils.toText(responseJson.get("result")));
      // Keys.aC is copied into params only when it is non-empty, so a reply without it keeps the
      // old value.
      if(!StringUtils.isEmpty(resultJson.get(Keys.aC))) {
        this.params.put(Keys.aC, resultJson.get(Keys.aC));
      }
      result = true;
    }
    this.finishDialog(result);
  }

  /**
   * Actions Keys.M and Keys.h are handled alike. Any other action is ignored and leaves the dialog
   * open.
   */
  final void onReceive(String action, String response) {
    if(Keys.M.equals(action)) {
      this.handleResponse(response);
    }
      else if(Keys.h.equals(action)) {
      this.handleResponse(response);
    }
  }

  /**
   * On success it sends two broadcasts: action Keys.d, then the same action with ".STATUS"
   * appended, each with Keys.b set to Keys.f. The dialog is cancelled in either case.
   */
  private final void finishDialog(boolean result) {
    if(result) {
      Intent intent = new Intent();
      intent.setAction(StringUtils.join(new String[] {Keys.d}));
      intent.putExtra(Keys.b, Keys.f);
      this.appContext.sendBroadcast(intent);
      intent = new Intent();
      intent.setAction(StringUtils.join(new String[] {Keys.d, ".STATUS"}));
      intent.putExtra(Keys.b, Keys.f);
      this.appContext.sendBroadcast(intent);
    }
    
    this.cancel();
  }
  
  /**
   * Same as initEdpuOptions for the second row, using ddlOffsets and the Keys.H time for the quote
   * label.
   */
  private void initDdlOptions() {
    int count = this.ddlCheckBoxIds.length;
    int i;
    for(i = 0; i < count; ++i) {
      if(this.ddlOffsets[i] == 0) {
        try {
          ((CheckBox)this.findViewById(this.ddlCheckBoxIds[i])).setText(String.valueOf(this.appContext.getString(R.string.order_time_quote)) + Dates.convert(Dates.TIME, Dates.SHORT_TIME, StringUtils.toText(this.params.get(Keys.H))));
        }
        catch(ParseException ex) {
        }
      }
      else {
        ((CheckBox)this.findViewById(this.ddlCheckBoxIds[i])).setText("+" + this.ddlOffsets[i]);
      }
      
      ((CheckBox)this.findViewById(this.ddlCheckBoxIds[i])).setButtonDrawable(new StateListDrawable());
      ((CheckBox)this.findViewById(this.ddlCheckBoxIds[i])).setOnCheckedChangeListener(new LongDelayCheckListener(this, i));
      ((CheckBox)this.findViewById(this.ddlCheckBoxIds[i])).setOnClickListener(new LongDelayClickListener(this));
    }
  }
  
  /**
   * Unchecks all seven first-row boxes. Each box that was checked fires its check listener as it
   * changes.
   */
  final void clearEdpuSelection() {
    int len = this.edpuCheckBoxIds.length;
    for(int i = 0; i < len; ++i) {
      ((CheckBox)this.findViewById(this.edpuCheckBoxIds[i])).setChecked(false);
    }
  }
  
  /**
   * Same as clearEdpuSelection for the seven second-row boxes.
   */
  final void clearDdlSelection() {
    int len = this.ddlCheckBoxIds.length;
    for(int i = 0; i < len; ++i) {
      ((CheckBox)this.findViewById(this.ddlCheckBoxIds[i])).setChecked(false);
    }
  }
  
  /**
   * Overwrites only the hour and minute of the calendar from Dates.now(). Date and seconds are kept. On
   * a parse failure the calendar stays as returned.
   */
  final void loadStartTime() {
    this.startCalendar = Dates.now();
    try {
      this.startCalendar.set(Calendar.HOUR_OF_DAY, Dates.parse(Dates.SHORT_TIME, StringUtils.toText(this.params.get(Keys.aN))).getHours());
      this.startCalendar.set(Calendar.MINUTE, Dates.parse(Dates.SHORT_TIME, StringUtils.toText(this.params.get(Keys.aN))).getMinutes());
    }
    catch(ParseException e) {
    }
  }
  
  /**
   * Like loadStartTime, but reads Keys.B. The string is parsed twice, once for the hour and once
   * for the minute.
   */
  final void loadEndTime() {
    this.endCalendar = Dates.now();
    try {
      this.endCalendar.set(Calendar.HOUR_OF_DAY, Dates.parse(Dates.SHORT_TIME, StringUtils.toText(this.params.get(Keys.B))).getHours());
      this.endCalendar.set(Calendar.MINUTE, Dates.parse(Dates.SHORT_TIME, StringUtils.toText(this.params.get(Keys.B))).getMinutes());
    }
    catch(ParseException e) {
    }
  }
  
  /**
   * Resets startCalendar to the Keys.aT time, the same value shown on the first row's quote label.
   * On a parse failure it keeps the Dates.now() value.
   */
  final void loadQuoteStartTime() {
    this.startCalendar = Dates.now();
    try {
      this.startCalendar.set(Calendar.HOUR_OF_DAY, Dates.parse(Dates.SHORT_TIME, StringUtils.toText(this.params.get(Keys.aT))).getHours());
      this.startCalendar.set(Calendar.MINUTE, Dates.parse(Dates.SHORT_TIME, StringUtils.toText(this.params.get(Keys.aT))).getMinutes());
    }
    catch(ParseException e) {
    }
  }
  
  /**
   * Resets endCalendar to the Keys.H time shown on the second row's quote label. On a parse
   * failure it keeps the Dates.now() value.
   */
  final void loadQuoteEndTime() {
    this.endCalendar = Dates.now();
    try {
      this.endCalendar.set(Calendar.HOUR_OF_DAY, Dates.parse(Dates.SHORT_TIME, StringUtils.toText(this.params.get(Keys.H))).getHours());
      this.endCalendar.set(Calendar.MINUTE, Dates.parse(Dates.SHORT_TIME, StringUtils.toText(this.params.get(Keys.H))).getMinutes());
    }
    catch(ParseException e) {
    }
  }
  
  /**
   * Builds three payloads: jPickTime under action Keys.h, jOrderETA under Keys.O and jETA under
   * Keys.M. The status decides which are sent, and the stored "rESp4Jet" mode decides how.
   */
  final void submitRequests() {
    JSONArray jArray = new JSONArray();
    JSONObject jPickTime = new JSONObject();
    jPickTime.put(Keys.b, Keys.h);
    jPickTime.put(Keys.br, Prefs.get(this.context, Prefs.get(this.context, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
    jPickTime.put(Keys.av, Prefs.get(this.context, Keys.av, 0));
    // The new status is chosen by exact match: 312 becomes 320, 319 becomes 329, and anything else
    // becomes 324.
    if("312".equals(this.orderStatus)) {
      jPickTime.put(Keys.aE, "320");
    }
    else if("319".equals(this.orderStatus)) {
      jPickTime.put(Keys.aE, "329");
    }
    else{
      jPickTime.put(Keys.aE, "324");
    }
    jPickTime.put(Keys.at, this.params.get(Keys.at));
    // The later of the two calendars is sent as the end time, so an end before the start is raised
    // to the start. For example, start 14:30 and end 14:00 send "14:30".
    if(this.startCalendar.getTimeInMillis() > this.endCalendar.getTimeInMillis()) {
      jPickTime.put(Keys.B, Dates.format(Dates.SHORT_TIME, this.startCalendar.getTime()));
    }
    else{
      jPickTime.put(Keys.B, Dates.format(Dates.SHORT_TIME, this.endCalendar.getTime()));
    }
    
    // The start time is sent only below status 330, matching the constructor hiding the first row.
    if(Integer.parseInt(this.orderStatus) < 330) {
      jPickTime.put(Keys.aN, Dates.format(Dates.SHORT_TIME, this.startCalendar.getTime()));
    }
    
    JSONObject jOrderETA = new JSONObject();
    jOrderETA.put(Keys.b, Keys.O);
    jOrderETA.put(Keys.br, Prefs.get(this.context, Prefs.get(this.context, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
    jOrderETA.put(Keys.av, Prefs.get(this.context, Keys.av, 0));
    // Uses the first two characters of orderStatus, for example "31" from "312".
    jOrderETA.put(Keys.aE, StringUtils.join(new String[] {
          this.orderStatus.substring(0, 2), StringUtils.D
        }));
    jOrderETA.put(Keys.at, this.params.get(Keys.at));
    JSONObject jETA = new JSONObject();
    jETA.put(Keys.b, Keys.M);
    jETA.put(Keys.br, Prefs.get(this.context, Prefs.get(this.context, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
    jETA.put(Keys.at, this.params.get(Keys.at));
    // Same end-time and start-time rules as jPickTime.
    if(this.startCalendar.getTimeInMillis() > this.endCalendar.getTimeInMillis()) {
      jETA.put(Keys.B, Dates.format(Dates.SHORT_TIME, this.startCalendar.getTime()));
    }
    else{
      jETA.put(Keys.B, Dates.format(Dates.SHORT_TIME, this.endCalendar.getTime()));
    }
    
    if(Integer.parseInt(this.orderStatus) < 330) {
      jETA.put(Keys.aN, Dates.format(Dates.SHORT_TIME, this.startCalendar.getTime()));
    }
    
    // The network check comes before showProgress, so when offline only a message is shown and
    // nothing is sent.
    if(!DeviceUtils.isOnline(this.context)) {
      ((Act_Main)this.context).showMessage(this.appContext.getString(R.string.alert_not_found_network));
      return;
    }
    
    ((Act_Main)this.context).showProgress();
    // Mode 2 sends one multi-action message over the socket. Mode 3 posts each payload to its own
    // URL. Any other value posts the multi-action message over HTTP.
    if(Prefs.get(this.context, "rESp4Jet", 0) == 2) {
      // Below status 320, only jPickTime is sent. Otherwise jETA is sent, preceded by jOrderETA
      // when the whole status matches the regex "3.1": three characters, 3 first and 1 last, such
      // as "311" or "331".
      if(Integer.parseInt(this.orderStatus) < 320) {
        jArray.add(jPickTime);
      }
      else {
        if(this.orderStatus.matches("3.1")) {
          jArray.add(jOrderETA);
        }
        
        jArray.add(jETA);
      }
      
      JSONObject jMultiAct = new JSONObject();
      // The wrapper's Keys.b is "mutiAction", spelled as it stands, and the payloads go under
      // "jArray".
      jMultiAct.put(Keys.b, "mutiAction");
      jMultiAct.put("jArray", jArray);
      ((Act_Main)this.context).getSocketService().send(jMultiAct, 1);
    }
    else if(Prefs.get(this.context, "rESp4Jet", 0) == 3) {
      if(Integer.parseInt(this.orderStatus) < 320) {
        // Each URL joins the stored base address (default as shown) with the action and Keys.aK.
        // Each post has its own callback.
        new HttpPostTask(new RefreshAndForwardCallback(this), StringUtils.join(Prefs.get(this.appContext, Keys.bv, "https://backend.example/api3/app/"), Keys.h, Keys.aK), jPickTime, true).execute(new Void[0]);
      }
      else {
        if(this.orderStatus.matches("3.1")) {
          new HttpPostTask(new ServiceRefreshCallback(this), StringUtils.join(Prefs.get(this.appContext, Keys.bv, "https://backend.example/api3/app/"), Keys.O, Keys.aK), jOrderETA, true).execute(new Void[0]);
        }
        
        new HttpPostTask(new ResultForwardCallback(this), StringUtils.join(Prefs.get(this.appContext, Keys.bv, "https://backend.example/api3/app/"), Keys.M, Keys.aK), jETA, true).execute(new Void[0]);
      }
    }
    else {
      if(Integer.parseInt(this.orderStatus) < 320) {
        jArray.add(jPickTime);
      }
      else {
        if(this.orderStatus.matches("3.1")) {
          jArray.add(jOrderETA);
        }
        
        jArray.add(jETA);
      }
      
      JSONObject jMultiAct = new JSONObject();
      jMultiAct.put(Keys.b, "mutiAction");
      jMultiAct.put("jArray", jArray);
      // The URL's action segment is taken from jMultiAct's Keys.b, so it is "mutiAction".
      new HttpPostTask(new OrderListParser(this), StringUtils.join(Prefs.get(this.appContext, Keys.bv, "https://backend.example/api3/app/"), StringUtils.toText(jMultiAct.get(Keys.b)), Keys.aK), jMultiAct, true).execute(new Void[0]);
    }
  }
  
  @Override
  public void cancel() {
    // Unregistering a receiver that is no longer registered throws IllegalArgumentException.
    // Swallowing it lets cancel run more than once.
    try {
      this.context.unregisterReceiver(this.responseReceiver);
    }
    catch(IllegalArgumentException ex) {
    }
    
    super.cancel();
  }
}
