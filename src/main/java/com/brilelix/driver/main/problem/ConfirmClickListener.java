/*
 * Confirm-button tap handler: hands the dialog's file path to the listener given at construction,
 * then cancels the dialog, which stops the recording.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.view.TapListener;
import android.view.View;

class ConfirmClickListener implements TapListener {
    final VoiceRecorderDialog dialog;
    private final FileSavedListener fileSavedListener;

    ConfirmClickListener(final VoiceRecorderDialog recorderDialog, final FileSavedListener fileSavedListener) {
        dialog = recorderDialog;
        this.fileSavedListener = fileSavedListener;
    }

    @Override
    public void onTap(final View view) {
        // The path is reported before cancel runs, so the recorder is still recording when the
        // listener is called.
        fileSavedListener.onRecorded(dialog.filePath);
        dialog.cancel();
    }
}
