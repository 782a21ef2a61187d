/*
 * Per-second UI-thread step of the recording timer: it advances the dialog's seconds count, stops
 * recording once the count passes 20, and shows the recording label with the count on a new line.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.d.StringUtils;
import com.brilelix.driver.R;

class ElapsedTimeUpdater implements Runnable {
    final RecordingTimerTask task;

    ElapsedTimeUpdater(final RecordingTimerTask timerTask) {
        task = timerTask;
    }

    @Override
    public void run() {
        task.dialog.elapsedSeconds = ((task.dialog.elapsedSeconds) + 1);
        // Recording stops automatically after 20 seconds
        if (task.dialog.elapsedSeconds > 20) {
            // The tick that reaches 21 resets the count to 0 before stopping.
            task.dialog.elapsedSeconds = 0;
            task.dialog.stopRecording();
        }
        task.dialog.statusText.setText(StringUtils.join(new String[]{task.dialog.appContext.getString(R.string.voice_recording), "\n" + ((task.dialog.elapsedSeconds))}));
    }
}
