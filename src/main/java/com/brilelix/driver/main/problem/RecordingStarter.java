package com.brilelix.driver.main.problem;

import android.media.MediaRecorder;
import android.support.v4.d.StringUtils;
import com.brilelix.driver.R;

import java.util.Timer;

class RecordingStarter implements Runnable {
    final VoiceRecorderDialog dialog;

    RecordingStarter(final VoiceRecorderDialog recorderDialog) {
        dialog = recorderDialog;
    }

    @Override
    public void run() {
        try {
            dialog.recorder = new MediaRecorder();
            dialog.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            dialog.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            dialog.recorder.setOutputFile(dialog.filePath);
            dialog.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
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
        dialog.timeImage.startAnimation(dialog.rotateAnimation);
        dialog.voiceImage.startAnimation(dialog.breathAnimation);
        dialog.elapsedSeconds = 0;
        dialog.timer = new Timer();
        dialog.recordingTask = new RecordingTimerTask(dialog);
        // The first tick runs at once, then one every 1000 ms.
        dialog.timer.scheduleAtFixedRate(dialog.recordingTask, 0L, 1000L);
    }
}
