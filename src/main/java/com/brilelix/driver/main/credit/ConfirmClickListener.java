/*
 * Handles the dialog's confirm tap: it sends the shared JSON to either the credit page or the
 * bank-in page, then closes the dialog.
 */
package com.brilelix.driver.main.credit;

import android.content.Context;
import android.support.v4.h.Keys;
import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONObject;

class ConfirmClickListener implements TapListener {

    final CreditDialog dialog;

    private final transient Context activity;
    private final transient JSONObject data;

    ConfirmClickListener(CreditDialog dialog, JSONObject json, Context activity) {
        this.dialog = dialog;

        data = json;
        this.activity = activity;
    }

    @Override
    public void onTap(View v) {
        // Only option 1 leads to showCredit; 0 or any other value goes to bank-in. The put changes
        // the same JSONObject that the dialog was built with.
        if (dialog.selectedOption == 1) {
            data.put(Keys.b, Keys.i);
            ((Act_Main) activity).showCredit(data);
            dialog.cancel();
        }
        else {
            ((Act_Main) activity).showBankIn(data);
            dialog.cancel();
        }

    }
}
