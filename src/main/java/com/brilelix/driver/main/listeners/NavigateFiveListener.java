package com.brilelix.driver.main.listeners;
import android.support.v4.h.Keys;
import android.view.View;

import com.brilelix.driver.main.Act_Main;
import android.support.v4.d.StringUtils;
import org.json.simple.JSONObject;

class NavigateFiveListener implements View.OnClickListener {

  final OrderDetailFragment owner;

  private final JSONObject info;
  private final JSONObject locations;

  NavigateFiveListener(OrderDetailFragment owner, JSONObject info, JSONObject locations) {
    this.owner = owner;
    this.info = info;
    this.locations = locations;
  }

  @Override
  public void onClick(View v) {
    final JSONObject params = new JSONObject();
    params.put(Keys.aU, owner.lastStatus);
    params.put(Keys.I, owner.lastAction);
    params.put(Keys.aE, StringUtils.toText(info.get(Keys.aE), StringUtils.D));
    // The Keys.ay value must hold a comma: "1.5,2.5" gives dvelat "1.5" and dvelng "2.5". With no
    // comma, latLng[1] throws. Parts after a second comma are dropped.
    String[] latLng = StringUtils.toText(locations.get(Keys.ay)).split(",");
    params.put("dvelat", latLng[0]);
    params.put("dvelng", latLng[1]);
    ((Act_Main) owner.activity).showDutyMap(params);
  }

}
