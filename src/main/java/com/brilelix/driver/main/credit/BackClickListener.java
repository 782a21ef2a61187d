package com.brilelix.driver.main.credit;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class BackClickListener implements bh {

    final CreditFragment fragment;

    BackClickListener(CreditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View v) {
        if (fragment.paymentMode == 0) {
            ((Act_Main) fragment.b).showMessage(10);
        }
        else {
            ((Act_Main) fragment.b).showMessage(11);
        }
        fragment.clearSelection();
    }
}
