package com.brilelix.driver.main.credit;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class MenuTouchListener implements bh {

    final CreditFragment owner;

    MenuTouchListener(CreditFragment fragment) {
        owner = fragment;
    }

    /**
     * owner.b must be an Act_Main, or this cast throws ClassCastException.
     */
    public void a(View view) {
        ((Act_Main) owner.b).openDrawer();
    }
}
