package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Order problem button: opens the problem form for this order (its id and order numbers).
 */
class ReportProblemListener implements TapListener {
    final OrderDetailFragment owner;

    ReportProblemListener(OrderDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTap(View v) {
        ((Act_Main) owner.activity).showProblem(owner.orderInfo);
    }
}
