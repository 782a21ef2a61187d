package com.brilelix.driver.main.credit;

import android.content.Context;
import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONObject;

class ConfirmClickListener implements bh {

    final CreditDialog dialog;

    private final transient Context c;
    private final transient JSONObject j;

    ConfirmClickListener(CreditDialog dialog, JSONObject json, Context c) {
        this.dialog = dialog;

        j = json;
        this.c = c;
    }

    @Override
    public void a(View v) {
        if (dialog.selectedOption == 1) {
            j.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.i);
            ((Act_Main) c).notifyRoster(j);
            dialog.cancel();
        }
        else {
            ((Act_Main) c).notifyBankIn(j);
            dialog.cancel();
        }

    }
}
