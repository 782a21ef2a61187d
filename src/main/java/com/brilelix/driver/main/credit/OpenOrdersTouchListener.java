package com.brilelix.driver.main.credit;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class OpenOrdersTouchListener implements bh {

    final CreditFragment owner;

    OpenOrdersTouchListener(CreditFragment fragment) {
        owner = fragment;
    }

    /**
     * Sends the same showMessage(7) as the open-orders buttons in CreditHistoryFragment.
     */
    public void a(View view) {
        ((Act_Main) owner.b).showMessage(7);
    }
}
