package com.brilelix.driver.main.credit;

import android.support.v4.i.s;
import android.support.v4.view.bh;
import android.view.View;

class ResetCountTouchListener implements bh {

    final CreditFragment owner;

    ResetCountTouchListener(CreditFragment fragment) {
        owner = fragment;
    }

    /**
     * Ignores both the touched view and the owner and just calls s.a().
     */
    public void a(View view) {
        s.a();
    }
}
