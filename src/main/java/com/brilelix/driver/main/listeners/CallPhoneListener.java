/*
 * Opens the phone dialer for the order's contact number when a view is clicked, reaching the order
 * data and the activity through the OrderDetailsUpdater's own owner.
 */
package com.brilelix.driver.main.listeners;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.view.View;

class CallPhoneListener implements View.OnClickListener {

  final OrderDetailsUpdater owner;

  CallPhoneListener(OrderDetailsUpdater owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(Intent.ACTION_DIAL);
    // Spaces are stripped from the Keys.F value before "tel:" is prefixed, so "12 34" dials
    // "tel:1234". ACTION_DIAL only fills in the dialer and does not place the call.
    intent.setData(Uri.parse(StringUtils.join(new String[] {
        "tel:",
        StringUtils.toText(owner.owner.orderInfo.get(Keys.F)).replace(" ", "")
    })));
    owner.owner.activity.startActivity(intent);
  }

}
