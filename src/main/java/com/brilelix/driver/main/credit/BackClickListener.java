/*
 * Back-tap handler for the credit page: it navigates away according to the fragment's payment
 * mode, then clears what was entered.
 */
package com.brilelix.driver.main.credit;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class BackClickListener implements TapListener {

    final CreditFragment fragment;

    BackClickListener(CreditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap(View v) {
        // Mode 0 goes to page 10; any other mode, including 3, goes to page 11.
        if (fragment.paymentMode == 0) {
            ((Act_Main) fragment.activity).showPage(10);
        }
        else {
            ((Act_Main) fragment.activity).showPage(11);
        }
        fragment.clearSelection();
    }
}
