package com.brilelix.driver.main.credit;

import android.content.Context;
import android.support.v4.h.Keys;
import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONObject;

class ConfirmClickListener implements TapListener {

    final CreditDialog dialog;

    private final transient Context c;
    private final transient JSONObject j;

    ConfirmClickListener(CreditDialog dialog, JSONObject json, Context c) {
        this.dialog = dialog;

        j = json;
        this.c = c;
    }

    @Override
    public void onTap(View v) {
        if (dialog.selectedOption == 1) {
            j.put(Keys.b, Keys.i);
            ((Act_Main) c).showCredit(j);
            dialog.cancel();
        }
        else {
            ((Act_Main) c).showBankIn(j);
            dialog.cancel();
        }

    }
}
