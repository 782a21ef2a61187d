/*
 * Timer task that, on the timer's background thread, posts an ElapsedTimeUpdater to the dialog's
 * host, which must be an Act_Main.
 */
package com.brilelix.driver.main.problem;

import com.brilelix.driver.main.Act_Main;

import java.util.TimerTask;

final class RecordingTimerTask extends TimerTask {
    final VoiceRecorderDialog dialog;

    RecordingTimerTask(final VoiceRecorderDialog recorderDialog) {
        super();
        dialog = recorderDialog;
    }

    @Override
    public void run() {
        ((Act_Main) dialog.context).runOnUiThread(new ElapsedTimeUpdater(this));
    }
}
