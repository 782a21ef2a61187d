/*
 * A tap on the end button asks for confirmation before going off duty. The dialog's confirm and
 * cancel actions go to DutyOffDialogListener.
 */
package com.brilelix.driver.main.duty;

import android.support.v4.d.StringUtils;
import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.ConfirmDialog;
import com.brilelix.driver.R;

import org.json.simple.JSONObject;

class DutyOffTouchListener implements TapListener {

    final DutyFragment outer;

    DutyOffTouchListener(DutyFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onTap(final View v) {
        if (!outer.activity.isFinishing()) {
            // The end button stays disabled after the tap, whether the dialog is confirmed or
            // cancelled. DutyStatusUpdater enables it again on an in-range update while the
            // on-duty flag is set.
            v.setEnabled(false);
            JSONObject map = new JSONObject();
            map.put("he2UsTug", StringUtils.join(new String[]{
                    outer.context.getString(R.string.alert_duty_sure_off), StringUtils.h}));
            map.put("maYabRu8", outer.context.getString(R.string.dialog_confirm));
            map.put("wAVa7ewA", outer.context.getString(R.string.dialog_cancel));

            new ConfirmDialog(outer.activity, map, new DutyOffDialogListener(this))
                    .show();
        }
    }
}
