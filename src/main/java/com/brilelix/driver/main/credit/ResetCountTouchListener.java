package com.brilelix.driver.main.credit;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

class ResetCountTouchListener implements TapListener {

    final CreditFragment owner;

    ResetCountTouchListener(CreditFragment fragment) {
        owner = fragment;
    }

    /**
     * Ignores both the touched view and the owner and just calls DeviceUtils.ignore().
     */
    public void onTap(View view) {
        DeviceUtils.ignore();
    }
}
