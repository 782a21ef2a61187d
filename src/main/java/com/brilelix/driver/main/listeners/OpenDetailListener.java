/*
 * Tap handler that copies six entries of the fragment's order map into a new JSONObject under the
 * same keys and opens EditTimeDialog with that object. While the activity is finishing, the tap is
 * ignored and no dialog is shown.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.h.Keys;
import android.support.v4.view.TapListener;
import android.view.View;

import org.json.simple.JSONObject;

class OpenDetailListener implements TapListener {
    final OrderDetailFragment owner;

    OpenDetailListener(OrderDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTap(View v) {
        if (!owner.activity.isFinishing()) {
            JSONObject params = new JSONObject();
            params.put(Keys.at, owner.orderInfo.get(Keys.at));
            params.put(Keys.aN, owner.orderInfo.get(Keys.aN));
            params.put(Keys.B, owner.orderInfo.get(Keys.B));
            params.put(Keys.aT, owner.orderInfo.get(Keys.aT));
            params.put(Keys.H, owner.orderInfo.get(Keys.H));
            params.put(Keys.aE, owner.orderInfo.get(Keys.aE));
            new EditTimeDialog(owner.activity, params).show();
        }
    }
}
