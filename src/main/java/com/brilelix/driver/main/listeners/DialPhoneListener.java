/*
 * Click handler that opens the dialer through ACTION_DIAL on the phone number stored under Keys.aR
 * in the fragment's order map.
 */
package com.brilelix.driver.main.listeners;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.view.View;

class DialPhoneListener implements View.OnClickListener {
    final OrderDetailsUpdater owner;

    DialPhoneListener(OrderDetailsUpdater updater) {
        owner = updater;
    }

    @Override
    public void onClick(View v) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // Spaces are stripped before the tel: prefix is added, so "123 456" becomes tel:123456.
        callIntent.setData(Uri.parse(StringUtils.join(new String[]{"tel:", StringUtils.toText(owner.owner.orderInfo.get(Keys.aR)).replace(" ", "")})));
        owner.owner.activity.startActivity(callIntent);
    }
}
