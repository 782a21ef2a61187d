package com.brilelix.driver.main.problem;

import com.brilelix.driver.R;

class RecordingStopper implements Runnable {
    final VoiceRecorderDialog dialog;

    RecordingStopper(final VoiceRecorderDialog voice_recorder_dialog) {
        dialog = voice_recorder_dialog;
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
        dialog.time.clearAnimation();
        dialog.voice.clearAnimation();
        if (dialog.recordingTask != null) {
            dialog.recordingTask.cancel();
            dialog.timer.cancel();
        }
    }
}
