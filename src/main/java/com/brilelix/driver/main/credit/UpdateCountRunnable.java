package com.brilelix.driver.main.credit;

import android.support.v4.d.c_2;
import android.support.v4.i.s;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

class UpdateCountRunnable implements Runnable {

    final CreditFragment fragment;
    private final int baseCounter;

    UpdateCountRunnable(CreditFragment fragment, int count) {
        this.fragment = fragment;
        baseCounter = count;
    }

    @Override
    public void run() {
        if (baseCounter == 0) {
            s.a(fragment.b, 0);
            ((TextView) fragment.view.findViewById(R.id.txtCount)).setVisibility(View.GONE);
        }
        else { //Show Counter
            s.a(fragment.b, baseCounter);
            ((TextView) fragment.view.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
            ((TextView) fragment.view.findViewById(R.id.txtCount)).setText(c_2.a(baseCounter));
        }
    }
}
