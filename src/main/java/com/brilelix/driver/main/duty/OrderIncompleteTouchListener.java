/*
 * Tap handler for the end button when swepU2ak is non-zero. It shows a notice about an incomplete
 * order instead of going off duty.
 */
package com.brilelix.driver.main.duty;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.ConfirmDialog;
import com.brilelix.driver.R;

import org.json.simple.JSONObject;

class OrderIncompleteTouchListener implements TapListener {

    final DutyFragment outer;

    OrderIncompleteTouchListener(DutyFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onTap(View v)
    {
        if (!outer.activity.isFinishing()) {
            // The button stays disabled after the tap, because OrderIncompleteDialogListener does
            // not enable it again.
            v.setEnabled(false);
            JSONObject map = new JSONObject();
            map.put("he2UsTug", outer.context.getString(R.string.alert_order_imcomplete));
            map.put("maYabRu8", outer.context.getString(R.string.dialog_confirm));
            // An empty string is passed as the cancel label, leaving just the confirm label.
            map.put("wAVa7ewA", "");

            new ConfirmDialog(outer.activity, map, new OrderIncompleteDialogListener(this))
                    .show();
        }
    }
}
