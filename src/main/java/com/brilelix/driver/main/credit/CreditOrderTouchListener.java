/*
 * Tap handler for a CreditFragment's order button: a zero amount shows an alert through Act_Main,
 * and any other amount loads the payment web view.
 */
package com.brilelix.driver.main.credit;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

class CreditOrderTouchListener implements TapListener {

    final CreditFragment owner;

    CreditOrderTouchListener(CreditFragment fragment) {
        owner = fragment;
    }

    public void onTap(View view) {
        // Exact comparison with 0.0, so any nonzero amount proceeds to payment.
        if (owner.amount == 0.0D) {
            ((Act_Main) owner.activity).showMessage(owner.context.getString(R.string.alert_order_not_credit));
        } else {
            owner.loadPaymentWebView();
        }
    }
}
