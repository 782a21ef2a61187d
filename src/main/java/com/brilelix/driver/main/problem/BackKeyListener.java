package com.brilelix.driver.main.problem;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final VoiceRecorderDialog dialog;

    BackKeyListener(final VoiceRecorderDialog voice_recorder_dialog) {
        dialog = voice_recorder_dialog;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int i, final KeyEvent keyevent) {
        // Key code 4 is KEYCODE_BACK. Returning true consumes every key, so other keys do nothing.
        if (i == 4) {
            this.dialog.cancel();
        }
        return true;
    }
}
