/*
 * Full-screen dialog that records microphone audio into one file and lets the user redo or confirm
 * the take. Its constructor sizes the window, wires the back key and the cancel and confirm
 * buttons, builds the output path and starts recording. Starting and stopping are posted to the
 * host activity's UI thread as RecordingStarter and RecordingStopper, which share the recorder,
 * timer, task and seconds fields. The timer task advances the count each second and stops
 * recording once it passes 20, and cancel stops recording before dismissing.
 */
package com.brilelix.driver.main.problem;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.graphics.bitmapfun.RecyclingImageView;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.view.TapTouchListener;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

import java.util.Date;
import java.util.Timer;

public class VoiceRecorderDialog extends Dialog {
    final transient Context appContext;
    final transient RecyclingImageView timeImage;
    final transient Context context;
    /**
     * Made together with the task by each successful start and cancelled by the stopper; it is
     * null before the first successful start.
     */
    transient Timer timer;
    final transient Animation rotateAnimation;
    /**
     * Reset to 0 on each start and whenever a tick takes it past 20.
     */
    transient int elapsedSeconds;
    final transient String filePath;
    transient RecordingTimerTask recordingTask;
    final transient TextView statusText;
    final transient Animation breathAnimation;
    /**
     * Set only while recording; the starter and stopper reset it to null on failure or stop.
     */
    transient MediaRecorder recorder;
    final transient RecyclingImageView voiceImage;

    public VoiceRecorderDialog(final Context context, final FileSavedListener fileSavedListener) {
        super(context, R.style.FullScreenDialog);
        setContentView(R.layout.pop_voice_recorder);
        this.context = context;
        appContext = context.getApplicationContext();
        // The width comes from the same Prefs.get call, with 1080 as its last argument, that sizes
        // the time image.
        getWindow().getAttributes().width = Prefs.get(appContext, "dat5xemE", 1080);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.drawable.layer_blacktransparent);
        setOnKeyListener(new BackKeyListener(this));
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_20_);
        breathAnimation = AnimationUtils.loadAnimation(context, R.anim.breath);
        // Built once, so every take, redo included, writes to this same path; it contains the
        // package name, the current date in a resource format and a stored preference value.
        filePath = StringUtils.join(StringUtils.toText(Environment.getExternalStorageDirectory()),
                StringUtils.a_3, StringUtils.Q, StringUtils.at,
                StringUtils.ac, StringUtils.w, StringUtils.d,
                StringUtils.az, StringUtils.ac, StringUtils.a_3,
                StringUtils.ac, StringUtils.s, StringUtils.J,
                StringUtils.s, StringUtils.a_3, appContext.getPackageName(),
                StringUtils.a_3, StringUtils.H, StringUtils.V,
                StringUtils.f, Dates.format(appContext.getString(R.string.format_unifile), new Date()),
                StringUtils.f,
                Prefs.get(context, Prefs.get(context, "rUQu4uth", "SharedPreference"),
                Keys.bs, ""), StringUtils.g, StringUtils.s,
                StringUtils.ao, StringUtils.w);
        timeImage = (RecyclingImageView) findViewById(R.id.imgTime);
        timeImage.setImageDrawable(DisplayUtils.scaledDrawable(appContext, R.drawable.record_circle_3,
                Prefs.get(appContext, "dat5xemE", 1080)));
        voiceImage = (RecyclingImageView) findViewById(R.id.imgVoice);
        statusText = (TextView) findViewById(R.id.txtStatus);
        findViewById(R.id.btnCancel).setOnTouchListener(new TapTouchListener(appContext, new CancelClickListener(this)));
        findViewById(R.id.btnConfirm).setOnTouchListener(new TapTouchListener(appContext, new ConfirmClickListener(this, fileSavedListener)));
        // Runs after the views the starter uses have been assigned.
        startRecording();
    }

    @Override
    public void cancel() {
        stopRecording();
        // Cancelled here too, because stopRecording may only post its work for later.
        if (recordingTask != null) {
            recordingTask.cancel();
        }
        super.cancel();
    }

    final void startRecording() {
        ((Act_Main) context).runOnUiThread(new RecordingStarter(this));
    }

    final void stopRecording() {
        ((Act_Main) context).runOnUiThread(new RecordingStopper(this));
    }
}
