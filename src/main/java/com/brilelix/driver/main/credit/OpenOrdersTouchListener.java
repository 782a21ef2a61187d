package com.brilelix.driver.main.credit;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class OpenOrdersTouchListener implements TapListener {

    final CreditFragment owner;

    OpenOrdersTouchListener(CreditFragment fragment) {
        owner = fragment;
    }

    /**
     * Sends the same showPage(7) as the open-orders buttons in CreditHistoryFragment.
     */
    public void onTap(View view) {
        ((Act_Main) owner.activity).showPage(7);
    }
}
