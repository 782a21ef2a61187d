package com.brilelix.driver.main.listeners;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.d.c_2;
import android.support.v4.h.a_2;
import android.view.View;

class DialPhoneListener implements View.OnClickListener {
    final OrderDetailsUpdater owner;

    DialPhoneListener(OrderDetailsUpdater v) {
        owner = v;
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // Spaces are removed before building the tel: URI. Only the aR field is dialled, not aQ,
        // which is shown beside it.
        callIntent.setData(Uri.parse(c_2.a(new String[]{"tel:", c_2.b(owner.owner.orderInfo.get(a_2.aR)).replace(" ", "")})));
        owner.owner.activity.startActivity(callIntent);
    }
}
