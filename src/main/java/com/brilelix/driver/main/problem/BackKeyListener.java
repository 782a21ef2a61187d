/*
 * Key listener for the voice recorder dialog: the back key runs the dialog's own cancel, which
 * stops recording before dismissing.
 */
package com.brilelix.driver.main.problem;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final VoiceRecorderDialog dialog;

    BackKeyListener(final VoiceRecorderDialog recorderDialog) {
        dialog = recorderDialog;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent keyevent) {
        // Returning true consumes every key, so other keys do nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Uses the stored field, not the same-named parameter, so the overridden cancel runs.
            this.dialog.cancel();
        }
        return true;
    }
}
