package com.brilelix.driver.main.problem;

import android.media.MediaRecorder;
import android.support.v4.d.StringUtils;
import com.brilelix.driver.R;

import java.util.Timer;

class RecordingStarter implements Runnable {
    final VoiceRecorderDialog dialog;

    RecordingStarter(final VoiceRecorderDialog voice_recorder_dialog) {
        dialog = voice_recorder_dialog;
    }

    @Override
    public void run() {
        try {
            dialog.recorder = new MediaRecorder();
            // Source 1 is MIC, format 3 is AMR_NB and encoder 1 is AMR_NB.
            dialog.recorder.setAudioSource(1);
            dialog.recorder.setOutputFormat(3);
            dialog.recorder.setOutputFile(dialog.filePath);
            dialog.recorder.setAudioEncoder(1);
            dialog.recorder.prepare();
            dialog.recorder.start();
        } catch (final Exception exception) {
            StringUtils.log(exception);
            // Setup failed (e.g. the output file cannot be opened): the recorder is released and
            // the failure shown; nothing records, so no animation or timer starts.
            if (dialog.recorder != null)
                dialog.recorder.release();
            dialog.recorder = null;
            dialog.statusText.setText(dialog.appContext.getString(R.string.alert_error));
            return;
        }
        // The count restarts from zero on every start.
        dialog.time.startAnimation(dialog.rotateAnimation);
        dialog.voice.startAnimation(dialog.breathAnimation);
        dialog.elapsedSeconds = 0;
        dialog.timer = new Timer();
        dialog.recordingTask = new RecordingTimerTask(dialog);
        // The first tick runs at once, then one every 1000 ms.
        dialog.timer.scheduleAtFixedRate(dialog.recordingTask, 0L, 1000L);
    }
}
