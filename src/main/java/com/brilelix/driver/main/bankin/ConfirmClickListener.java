package com.brilelix.driver.main.bankin;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.main.credit.CreditDialog;

import org.json.simple.JSONObject;

/**
 * Confirm handler for the bank-in selection. It forwards ids, references and total to either the
 * credit dialog or Act_Main.notifySchedule.
 */
class ConfirmClickListener implements bh {
    final BankinFragment holder;
    ConfirmClickListener(BankinFragment param) {
        super();
        this.holder = param;
    }
    @Override
    public void a(View p) {
        // A total of zero or less shows the generic error alert, whatever is selected.
        if (holder.totalAmount > 0) {
            // The selection counts as missing only when both strings are empty. Either one alone
            // is enough to proceed.
            if ("".equals(holder.selectedIds) && "".equals(holder.selectedRefs)) ((Act_Main) holder.b).a(holder.c.getString(R.string.alert_not_select));
            else {
                JSONObject data = new JSONObject();
                data.put(android.support.v4.h.a_2.bc, holder.selectedIds);
                data.put(android.support.v4.h.a_2.u, holder.selectedRefs);
                data.put(android.support.v4.h.a_2.p, holder.totalAmount);
                // The stored "crepay" preference decides which of the two paths gets the data.
                if (android.support.v4.d.c_2.av.equals(android.support.v4.a.a.a_2.b(holder.b, "crepay", ""))) new CreditDialog(holder.b, data).show();
                else ((Act_Main) holder.b).notifyBankIn(data);
            }
        } else ((Act_Main) holder.b).a(holder.c.getString(R.string.alert_error));
    }
}
