/*
 * Key handler for the photo popup: only Back cancels it, but onKey returns true for every key, so
 * all other keys are swallowed while the dialog shows.
 */
package com.brilelix.driver.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissKeyListener implements DialogInterface.OnKeyListener {

    final PhotoPopupDialog dialog;

    DismissKeyListener(PhotoPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.cancel();
        }
        return true;
    }
}
