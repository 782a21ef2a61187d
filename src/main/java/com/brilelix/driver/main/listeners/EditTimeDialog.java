package com.brilelix.driver.main.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.StateListDrawable;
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

/**
 * Edits an order's pickup and delivery times. It builds update requests and sends them by socket
 * or HTTP. It also listens for result broadcasts until cancel() unregisters the receiver.
 */
public class EditTimeDialog extends Dialog {
  private final transient String appVersion;
  private final transient JSONObject params;
  private final transient ResultBroadcastReceiver responseReceiver;
  transient Calendar startCalendar;
  transient Calendar endCalendar;
  final transient Context context;
  private final transient Context appContext;
  final transient TextView startTimeView;
  final transient TextView endTimeView;
  /**
   * Parallel to edpuOffsets: box i shows and selects edpuOffsets[i]. Both arrays must keep the
   * same length and order.
   */
  private final transient int[] edpuCheckBoxIds = new int[] {
      R.id.rbtnEdpu1, R.id.rbtnEdpu2, R.id.rbtnEdpu3, R.id.rbtnEdpu4, R.id.rbtnEdpu5, R.id.rbtnEdpu6, R.id.rbtnEdpu7
  };
  // an offset of 0 stands for the quoted time
  final transient int[] edpuOffsets = new int[] {
      5, 15, 30, 45, 60, 75, 0
  };
  /**
   * Parallel to ddlOffsets. The change listeners receive the index into both arrays.
   */
  private final transient int[] ddlCheckBoxIds = new int[] {
      R.id.rbtnEddl1, R.id.rbtnEddl2, R.id.rbtnEddl3, R.id.rbtnEddl4, R.id.rbtnEddl5, R.id.rbtnEddl6, R.id.rbtnEddl7
  };
  /**
   * The final 0 stands for the quoted time, as with edpuOffsets.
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
    // Same sizing as the payment dialog: a stored width (default 1080) minus a fixed inset, with
    // 17 as Gravity.CENTER.
    this.getWindow().getAttributes().width = android.support.v4.a.a.a_2.b(ctx, "dat5xemE", 1080) - android.support.v4.graphics.a.a_2.a(20);
    this.getWindow().setGravity(17);
    this.getWindow().setBackgroundDrawableResource(R.drawable.layer_transparent);
    // Outside taps do not close the dialog. It closes through the buttons, the back key or a
    // response.
    this.setCanceledOnTouchOutside(false);
    this.setOnKeyListener(new CancelOnBackKeyListener(this));
    this.params = params;
    // appVersion must be numeric and at least two characters long. Integer.parseInt and
    // substring(0, 2) below throw otherwise.
    this.appVersion = android.support.v4.d.c_2.a((Object) this.params.get(android.support.v4.h.a_2.aE), android.support.v4.d.c_2.D);
    // Both calendars must be loaded before the two time labels are filled from them.
    this.loadStartTime();
    this.loadEndTime();
    this.startTimeView = ((TextView)this.findViewById(R.id.txtView1));
    this.startTimeView.setText(android.support.v4.i.d.a(android.support.v4.i.d.c, this.startCalendar.getTime()));
    this.endTimeView = ((TextView)this.findViewById(R.id.txtView2));
    this.endTimeView.setText(android.support.v4.i.d.a(android.support.v4.i.d.c, this.endCalendar.getTime()));
    this.initEdpuOptions();
    this.initDdlOptions();
    ((TextView)this.findViewById(R.id.txtTime)).setText(this.appContext.getString(R.string.order_time));
    // From version 330 the pickup options are hidden, and submitRequests sends no start time.
    if(Integer.parseInt(this.appVersion) >= 330) {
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
    this.findViewById(R.id.btnCancel).setVisibility(View.VISIBLE);
    ((Button)this.findViewById(R.id.btnCancel)).setText(this.appContext.getString(R.string.order_reset_time_quote));
    ((Button)this.findViewById(R.id.btnCancel)).setOnTouchListener(new android.support.v4.view.bf(this.appContext, new ResetAllTouchListener(this)));
    ((Button)this.findViewById(R.id.btnConfirm)).setOnTouchListener(new android.support.v4.view.bf(this.appContext, new RefreshTouchListener(this)));
    IntentFilter filter = new IntentFilter();
    filter.addAction(android.support.v4.d.c_2.a(new String[] {android.support.v4.h.a_2.d}));
    // Registered once here. cancel() unregisters the receiver, so every exit must pass through
    // cancel().
    ctx.registerReceiver(this.responseReceiver, ((IntentFilter)filter));
  }
  
  /**
   * Labels the boxes "+5" to "+75", with the quote label for offset 0. A parse failure leaves that
   * label unset. The empty StateListDrawable removes the check glyph, so the label itself is the
   * control.
   */
  private void initEdpuOptions() {
    int textviewLength = this.edpuCheckBoxIds.length;
    for(int i = 0; i < textviewLength; ++i) {
      if(this.edpuOffsets[i] == 0) {
        try {
          ((CheckBox)this.findViewById(this.edpuCheckBoxIds[i])).setText(String.valueOf(this.appContext.getString(R.string.order_time_quote)) + android.support.v4.i.d.a(android.support.v4.i.d.b, android.support.v4.i.d.c, android.support.v4.d.c_2.b(this.params.get(android.support.v4.h.a_2.aT))));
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
   * Static bridge that lets other classes in the package reach the private handler.
   */
  static void deliverResponse(EditTimeDialog dialog, String response) {
    dialog.handleResponse(response);
  }

  /**
   * Any response closes the dialog. It counts as success only when checkResponse passes and
   * "result" starts with c_2.i_3, since indexOf == 0 tests for a prefix.
   */
  private final void handleResponse(String response) {
    ((Act_Main)this.context).resetIdleTimer();
    boolean result = false;
    JSONObject responseJson;
    // The && short-circuits, so the response is parsed only after checkResponse accepts it.
    if(((Act_Main)this.context).checkResponse(response)
        && android.support.v4.d.c_2.b((responseJson = (JSONObject)JSONValue.parse(response)).get("result")).indexOf(android.support.v4.d.c_2.i_3) == 0) {
      JSONObject resultJson = (JSONObject)JSONValue.parse(android.support.v4.d.c_2.b(responseJson.get("result")));
      // The value is copied back into params only when present. Otherwise the old value stays.
      if(!android.support.v4.d.c_2.a((Object) resultJson.get(android.support.v4.h.a_2.aC))) {
        this.params.put(android.support.v4.h.a_2.aC, resultJson.get(android.support.v4.h.a_2.aC));
      }
      result = true;
    }
    this.finishDialog(result);
  }

  /**
   * Both actions are handled the same way, and any other action is ignored.
   */
  final void onReceive(String action, String response) {
    if(android.support.v4.h.a_2.M.equals(action)) {
      this.handleResponse(response);
    }
      else if(android.support.v4.h.a_2.h.equals(action)) {
      this.handleResponse(response);
    }
  }

  /**
   * On success, two broadcasts go out with the same extra: one on the base action and one on the
   * base action plus ".STATUS". The dialog is cancelled whatever the outcome.
   */
  private final void finishDialog(boolean result) {
    if(result) {
      Intent intent = new Intent();
      intent.setAction(android.support.v4.d.c_2.a(new String[] {android.support.v4.h.a_2.d}));
      intent.putExtra(android.support.v4.h.a_2.b, android.support.v4.h.a_2.f);
      this.appContext.sendBroadcast(intent);
      intent = new Intent();
      intent.setAction(android.support.v4.d.c_2.a(new String[] {android.support.v4.h.a_2.d, ".STATUS"}));
      intent.putExtra(android.support.v4.h.a_2.b, android.support.v4.h.a_2.f);
      this.appContext.sendBroadcast(intent);
    }
    
    this.cancel();
  }
  
  /**
   * Same scheme as initEdpuOptions, using the delivery arrays and the quoted end value.
   */
  private void initDdlOptions() {
    int count = this.ddlCheckBoxIds.length;
    int i;
    for(i = 0; i < count; ++i) {
      if(this.ddlOffsets[i] == 0) {
        try {
          ((CheckBox)this.findViewById(this.ddlCheckBoxIds[i])).setText(String.valueOf(this.appContext.getString(R.string.order_time_quote)) + android.support.v4.i.d.a(android.support.v4.i.d.b, android.support.v4.i.d.c, android.support.v4.d.c_2.b(this.params.get(android.support.v4.h.a_2.H))));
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
   * setChecked fires each box's change listener only when its state actually changes.
   */
  final void clearEdpuSelection() {
    int len = this.edpuCheckBoxIds.length;
    for(int i = 0; i < len; ++i) {
      ((CheckBox)this.findViewById(this.edpuCheckBoxIds[i])).setChecked(false);
    }
  }
  
  final void clearDdlSelection() {
    int len = this.ddlCheckBoxIds.length;
    for(int i = 0; i < len; ++i) {
      ((CheckBox)this.findViewById(this.ddlCheckBoxIds[i])).setChecked(false);
    }
  }
  
  /**
   * Overwrites only the hour and minute of the calendar from d.a(). Date and seconds are kept. On
   * a parse failure the calendar stays as returned.
   */
  final void loadStartTime() {
    this.startCalendar = android.support.v4.i.d.a();
    try {
      this.startCalendar.set(Calendar.HOUR_OF_DAY, android.support.v4.i.d.a(android.support.v4.i.d.c, android.support.v4.d.c_2.b(this.params.get(android.support.v4.h.a_2.aN))).getHours());
      this.startCalendar.set(Calendar.MINUTE, android.support.v4.i.d.a(android.support.v4.i.d.c, android.support.v4.d.c_2.b(this.params.get(android.support.v4.h.a_2.aN))).getMinutes());
    }
    catch(ParseException e) {
    }
  }
  
  final void loadEndTime() {
    this.endCalendar = android.support.v4.i.d.a();
    try {
      // 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE.
      this.endCalendar.set(11, android.support.v4.i.d.a(android.support.v4.i.d.c, android.support.v4.d.c_2.b(this.params.get(android.support.v4.h.a_2.B))).getHours());
      this.endCalendar.set(12, android.support.v4.i.d.a(android.support.v4.i.d.c, android.support.v4.d.c_2.b(this.params.get(android.support.v4.h.a_2.B))).getMinutes());
    }
    catch(ParseException e) {
    }
  }
  
  /**
   * Same as loadStartTime, but reads the quoted value, the same key used for the quote label.
   */
  final void loadQuoteStartTime() {
    this.startCalendar = android.support.v4.i.d.a();
    try {
      this.startCalendar.set(11, android.support.v4.i.d.a(android.support.v4.i.d.c, android.support.v4.d.c_2.b(this.params.get(android.support.v4.h.a_2.aT))).getHours());
      this.startCalendar.set(12, android.support.v4.i.d.a(android.support.v4.i.d.c, android.support.v4.d.c_2.b(this.params.get(android.support.v4.h.a_2.aT))).getMinutes());
    }
    catch(ParseException e) {
    }
  }
  
  final void loadQuoteEndTime() {
    this.endCalendar = android.support.v4.i.d.a();
    try {
      this.endCalendar.set(11, android.support.v4.i.d.a(android.support.v4.i.d.c, android.support.v4.d.c_2.b(this.params.get(android.support.v4.h.a_2.H))).getHours());
      this.endCalendar.set(12, android.support.v4.i.d.a(android.support.v4.i.d.c, android.support.v4.d.c_2.b(this.params.get(android.support.v4.h.a_2.H))).getMinutes());
    }
    catch(ParseException e) {
    }
  }
  
  /**
   * Builds three payloads. Which ones are sent, and how, depends on the stored "rESp4Jet" value: 2
   * sends by socket, 3 sends separate HTTP requests, and anything else sends one combined HTTP
   * request.
   */
  final void submitRequests() {
    JSONArray jArray = new JSONArray();
    JSONObject jPickTime = new JSONObject();
    jPickTime.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.h);
    jPickTime.put(android.support.v4.h.a_2.br, android.support.v4.a.a.a_2.b(this.context, android.support.v4.a.a.a_2.b(this.context, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.br, android.support.v4.d.c_2.D));
    jPickTime.put(android.support.v4.h.a_2.av, android.support.v4.a.a.a_2.b(this.context, android.support.v4.h.a_2.av, 0));
    // The version sent in this payload is remapped: "312" becomes "320", "319" becomes "329", and
    // any other value becomes "324".
    if("312".equals(this.appVersion)) {
      jPickTime.put(android.support.v4.h.a_2.aE, "320");
    }
    else if("319".equals(this.appVersion)) {
      jPickTime.put(android.support.v4.h.a_2.aE, "329");
    }
    else{
      jPickTime.put(android.support.v4.h.a_2.aE, "324");
    }
    jPickTime.put(android.support.v4.h.a_2.at, this.params.get(android.support.v4.h.a_2.at));
    // The later of the two times is sent as the end, so the sent end never precedes the start. For
    // example, a start of 14:30 and an end of 14:00 send 14:30.
    if(this.startCalendar.getTimeInMillis() > this.endCalendar.getTimeInMillis()) {
      jPickTime.put(android.support.v4.h.a_2.B, android.support.v4.i.d.a(android.support.v4.i.d.c, this.startCalendar.getTime()));
    }
    else{
      jPickTime.put(android.support.v4.h.a_2.B, android.support.v4.i.d.a(android.support.v4.i.d.c, this.endCalendar.getTime()));
    }
    
    // Below 330 the start time is sent too, matching the pickup options shown only there.
    if(Integer.parseInt(this.appVersion) < 330) {
      jPickTime.put(android.support.v4.h.a_2.aN, android.support.v4.i.d.a(android.support.v4.i.d.c, this.startCalendar.getTime()));
    }
    
    JSONObject jOrderETA = new JSONObject();
    jOrderETA.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.O);
    jOrderETA.put(android.support.v4.h.a_2.br, android.support.v4.a.a.a_2.b(this.context, android.support.v4.a.a.a_2.b(this.context, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.br, android.support.v4.d.c_2.D));
    jOrderETA.put(android.support.v4.h.a_2.av, android.support.v4.a.a.a_2.b(this.context, android.support.v4.h.a_2.av, 0));
    // Uses the first two characters of appVersion, for example "31" from "312".
    jOrderETA.put(android.support.v4.h.a_2.aE, android.support.v4.d.c_2.a(new String[] {
          this.appVersion.substring(0, 2), android.support.v4.d.c_2.D
        }));
    jOrderETA.put(android.support.v4.h.a_2.at, this.params.get(android.support.v4.h.a_2.at));
    JSONObject jETA = new JSONObject();
    jETA.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.M);
    jETA.put(android.support.v4.h.a_2.br, android.support.v4.a.a.a_2.b(this.context, android.support.v4.a.a.a_2.b(this.context, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.br, android.support.v4.d.c_2.D));
    jETA.put(android.support.v4.h.a_2.at, this.params.get(android.support.v4.h.a_2.at));
    if(this.startCalendar.getTimeInMillis() > this.endCalendar.getTimeInMillis()) {
      jETA.put(android.support.v4.h.a_2.B, android.support.v4.i.d.a(android.support.v4.i.d.c, this.startCalendar.getTime()));
    }
    else{
      jETA.put(android.support.v4.h.a_2.B, android.support.v4.i.d.a(android.support.v4.i.d.c, this.endCalendar.getTime()));
    }
    
    if(Integer.parseInt(this.appVersion) < 330) {
      jETA.put(android.support.v4.h.a_2.aN, android.support.v4.i.d.a(android.support.v4.i.d.c, this.startCalendar.getTime()));
    }
    
    // Checked before showLoading, so being offline shows an alert and no loading state.
    if(!android.support.v4.i.s.a(this.context)) {
      ((Act_Main)this.context).a(this.appContext.getString(R.string.alert_not_found_network));
      return;
    }
    
    ((Act_Main)this.context).a();
    if(android.support.v4.a.a.a_2.b(this.context, "rESp4Jet", 0) == 2) {
      if(Integer.parseInt(this.appVersion) < 320) {
        jArray.add(jPickTime);
      }
      else {
        // String.matches needs the whole string to match. "3.1" accepts "321" or "391", but not
        // "3210".
        if(this.appVersion.matches("3.1")) {
          jArray.add(jOrderETA);
        }
        
        jArray.add(jETA);
      }
      
      JSONObject jMultiAct = new JSONObject();
      // The action name is sent verbatim. Any change in spelling changes the request.
      jMultiAct.put(android.support.v4.h.a_2.b, "mutiAction");
      jMultiAct.put("jArray", jArray);
      ((Act_Main)this.context).getSocketService().a(jMultiAct, 1);
    }
    else if(android.support.v4.a.a.a_2.b(this.context, "rESp4Jet", 0) == 3) {
      if(Integer.parseInt(this.appVersion) < 320) {
        new android.support.v4.f.a.g(new RefreshAndForwardCallback(this), android.support.v4.d.c_2.a(android.support.v4.a.a.a_2.b(this.appContext, android.support.v4.h.a_2.bv, "https://backend.example/api3/app/"), android.support.v4.h.a_2.h, android.support.v4.h.a_2.aK), jPickTime, true).execute(new Void[0]);
      }
      else {
        if(this.appVersion.matches("3.1")) {
          new android.support.v4.f.a.g(new RefreshCallback2(this), android.support.v4.d.c_2.a(android.support.v4.a.a.a_2.b(this.appContext, android.support.v4.h.a_2.bv, "https://backend.example/api3/app/"), android.support.v4.h.a_2.O, android.support.v4.h.a_2.aK), jOrderETA, true).execute(new Void[0]);
        }
        
        new android.support.v4.f.a.g(new ResultForwardCallback(this), android.support.v4.d.c_2.a(android.support.v4.a.a.a_2.b(this.appContext, android.support.v4.h.a_2.bv, "https://backend.example/api3/app/"), android.support.v4.h.a_2.M, android.support.v4.h.a_2.aK), jETA, true).execute(new Void[0]);
      }
    }
    else {
      if(Integer.parseInt(this.appVersion) < 320) {
        jArray.add(jPickTime);
      }
      else {
        if(this.appVersion.matches("3.1")) {
          jArray.add(jOrderETA);
        }
        
        jArray.add(jETA);
      }
      
      JSONObject jMultiAct = new JSONObject();
      jMultiAct.put(android.support.v4.h.a_2.b, "mutiAction");
      jMultiAct.put("jArray", jArray);
      // The endpoint path uses the combined payload's own action name.
      new android.support.v4.f.a.g(new OrderListParser(this), android.support.v4.d.c_2.a(android.support.v4.a.a.a_2.b(this.appContext, android.support.v4.h.a_2.bv, "https://backend.example/api3/app/"), android.support.v4.d.c_2.b(jMultiAct.get(android.support.v4.h.a_2.b)), android.support.v4.h.a_2.aK), jMultiAct, true).execute(new Void[0]);
    }
  }
  
  /**
   * A receiver that is already unregistered throws IllegalArgumentException. It is swallowed so
   * that super.cancel() still runs on repeated calls.
   */
  @Override
  public void cancel() {
    try {
      this.context.unregisterReceiver(this.responseReceiver);
    }
    catch(IllegalArgumentException ex) {
    }
    
    super.cancel();
  }
}
