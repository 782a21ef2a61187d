/*
 * Confirming the duty-off dialog sends the off-duty request through the fragment and closes the
 * dialog; cancelling closes it without sending anything.
 */
package com.brilelix.driver.main.duty;

import android.app.Dialog;

import com.brilelix.driver.ConfirmDialogListener;

class DutyOffDialogListener implements ConfirmDialogListener {

    final DutyOffTouchListener outer;

    DutyOffDialogListener(DutyOffTouchListener outer) {
        this.outer = outer;
    }

    @Override
    public void onConfirm(final Dialog dialog) {
        // outer.outer is the DutyFragment behind the touch listener.
        outer.outer.sendDutyOffRequest();
        dialog.cancel();
    }

    @Override
    public void onCancel(final Dialog dialog) {
        dialog.cancel();
    }
}
