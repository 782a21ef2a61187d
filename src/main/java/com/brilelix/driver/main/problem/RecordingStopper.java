package com.brilelix.driver.main.problem;

import com.brilelix.driver.R;

class RecordingStopper implements Runnable {
    final VoiceRecorderDialog dialog;

    RecordingStopper(final VoiceRecorderDialog recorderDialog) {
        dialog = recorderDialog;
    }

    @Override
    public void run() {
        // After a stop, or a start whose setup failed, the recorder is null, so stop/release are
        // skipped but the task and timer (if a start made them) are still cancelled.
        if (dialog.recorder != null) {
            dialog.recorder.stop();
            dialog.recorder.release();
            dialog.recorder = null;
        }
        dialog.statusText.setText(dialog.appContext.getString(R.string.voice_recorded));
        dialog.timeImage.clearAnimation();
        dialog.voiceImage.clearAnimation();
        if (dialog.recordingTask != null) {
            dialog.recordingTask.cancel();
            dialog.timer.cancel();
        }
    }
}
