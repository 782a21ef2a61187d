/*
 * Confirm closes the incomplete-order notice and does nothing more; the cancel callback has an
 * empty body.
 */
package com.brilelix.driver.main.duty;

import android.app.Dialog;

import com.brilelix.driver.ConfirmDialogListener;

class OrderIncompleteDialogListener implements ConfirmDialogListener {

    final OrderIncompleteTouchListener outer;

    OrderIncompleteDialogListener(OrderIncompleteTouchListener outer) {
        this.outer = outer;
    }

    @Override
    public void onConfirm(final Dialog dialog) {
        dialog.cancel();
    }

    @Override
    public void onCancel(final Dialog dialog) {

    }
}
