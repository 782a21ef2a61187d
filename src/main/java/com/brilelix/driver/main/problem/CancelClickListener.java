/*
 * Cancel-button tap handler: stops the recording and starts a fresh one, which records again into
 * the dialog's same final file path.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.view.TapListener;
import android.view.View;

class CancelClickListener implements TapListener {
    final VoiceRecorderDialog dialog;

    CancelClickListener(final VoiceRecorderDialog recorderDialog) {
        dialog = recorderDialog;
    }

    @Override
    public void onTap(final View view) {
        dialog.stopRecording();
        dialog.startRecording();
    }
}
