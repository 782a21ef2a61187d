/*
 * Checks the BankinFragment selection before passing it on. A total of zero or below shows
 * alert_error, and a selection with both ids and references empty shows alert_not_select.
 * Otherwise ids, references and total go out under Keys.bc, Keys.u and Keys.p, the keys
 * BankinSubmitFragment.handleRequestData reads. The "crepay" preference picks the route: the
 * credit dialog when it equals StringUtils.av, otherwise showBankIn.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.main.credit.CreditDialog;

import org.json.simple.JSONObject;

/**
 * Confirm handler for the bank-in selection. It forwards ids, references and total to either the
 * credit dialog or Act_Main.showBankIn.
 */
class ConfirmClickListener implements TapListener {
    final BankinFragment holder;
    ConfirmClickListener(BankinFragment param) {
        super();
        this.holder = param;
    }
    @Override
    public void onTap(View p) {
        if (holder.totalAmount > 0) {
            // The selection is rejected only when both strings are empty; either one alone is
            // enough to continue.
            if ("".equals(holder.selectedIds) && "".equals(holder.selectedRefs)) ((Act_Main) holder.activity).showMessage(holder.context.getString(R.string.alert_not_select));
            else {
                JSONObject data = new JSONObject();
                data.put(Keys.bc, holder.selectedIds);
                data.put(Keys.u, holder.selectedRefs);
                data.put(Keys.p, holder.totalAmount);
                if (StringUtils.av.equals(Prefs.get(holder.activity, "crepay", ""))) new CreditDialog(holder.activity, data).show();
                else ((Act_Main) holder.activity).showBankIn(data);
            }
        } else ((Act_Main) holder.activity).showMessage(holder.context.getString(R.string.alert_error));
    }
}
