/*
 * Tap handler that opens the Act_Main drawer of the CreditFragment it was built with.
 */
package com.brilelix.driver.main.credit;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class MenuTouchListener implements TapListener {

    final CreditFragment owner;

    MenuTouchListener(CreditFragment fragment) {
        owner = fragment;
    }

    public void onTap(View view) {
        ((Act_Main) owner.activity).openDrawer();
    }
}
