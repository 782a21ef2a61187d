package com.brilelix.driver.main.listeners;

import android.support.v4.h.a_2;
import android.view.View;

import org.json.simple.JSONObject;

class OpenDetailListener implements android.support.v4.view.bh {
    final OrderDetailFragment owner;

    OpenDetailListener(OrderDetailFragment v) {
        owner = v;
    }

    @Override
    public void a(View v) {
        // Skips the dialog once the activity is finishing, since showing a dialog on a finishing
        // activity can throw.
        if (!owner.activity.isFinishing()) {
            // Passes a new object holding only these six order fields, not orderInfo itself.
            JSONObject o = new JSONObject();
            o.put(a_2.at, owner.orderInfo.get(a_2.at));
            o.put(a_2.aN, owner.orderInfo.get(a_2.aN));
            o.put(a_2.B, owner.orderInfo.get(a_2.B));
            o.put(a_2.aT, owner.orderInfo.get(a_2.aT));
            o.put(a_2.H, owner.orderInfo.get(a_2.H));
            o.put(a_2.aE, owner.orderInfo.get(a_2.aE));
            new EditTimeDialog(owner.activity, o).show();
        }
    }
}
