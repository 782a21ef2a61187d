package com.brilelix.driver.main.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import android.support.v4.d.c_2;
import android.support.v4.h.a_2;

class CallPhoneListener implements View.OnClickListener {

  final OrderDetailsUpdater owner;

  CallPhoneListener(OrderDetailsUpdater owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // ACTION_DIAL only prefills the dialer and needs no call permission. Spaces are stripped
    // before the tel: URI is built.
    Intent intent = new Intent(Intent.ACTION_DIAL);
    intent.setData(Uri.parse(c_2.a(new String[] {
        "tel:",
        c_2.b(owner.owner.orderInfo.get(a_2.F)).replace(" ", "")
    })));
    owner.owner.activity.startActivity(intent);
  }

}
