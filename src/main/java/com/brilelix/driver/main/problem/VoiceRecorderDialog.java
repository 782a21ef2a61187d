package com.brilelix.driver.main.problem;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.support.v4.d.c_2;
import android.support.v4.graphics.bitmapfun.RecyclingImageView;
import android.support.v4.view.bf;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

import java.util.Date;
import java.util.Timer;

/**
 * This is a full-screen dialog that starts recording as soon as it is built. The path is fixed at
 * construction, and confirm passes it on.
 */
public class VoiceRecorderDialog extends Dialog {
    final transient Context appContext;
    final transient RecyclingImageView time;
    final transient Context context;
    transient Timer timer;
    final transient Animation rotateAnimation;
    transient int elapsedSeconds;
    final transient String filePath;
    transient RecordingTimerTask recordingTask;
    final transient TextView statusText;
    final transient Animation breathAnimation;
    transient MediaRecorder recorder;
    final transient RecyclingImageView voice;

    public VoiceRecorderDialog(final Context context, final FileSavedListener fileSavedListener) {
        super(context, R.style.FullScreenDialog);
        setContentView(R.layout.pop_voice_recorder);
        this.context = context;
        appContext = context.getApplicationContext();
        // The width comes from the same a_2.b call, with 1080 as its last argument, that sizes the
        // time image. 17 is Gravity.CENTER.
        getWindow().getAttributes().width = android.support.v4.a.a.a_2.b(appContext, "dat5xemE", 1080);
        getWindow().setGravity(17);
        getWindow().setBackgroundDrawableResource(R.drawable.layer_blacktransparent);
        setOnKeyListener(new BackKeyListener(this));
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_20_);
        breathAnimation = AnimationUtils.loadAnimation(context, R.anim.breath);
        // The file path is built once per dialog from external storage, the package name and the
        // current date. Every restart therefore records to this same path.
        filePath = c_2.a(c_2.b(Environment.getExternalStorageDirectory()),
                c_2.a_3, c_2.Q, c_2.at,
                c_2.ac, c_2.w, c_2.d,
                c_2.az, c_2.ac, c_2.a_3,
                c_2.ac, c_2.s, c_2.J,
                c_2.s, c_2.a_3, appContext.getPackageName(),
                c_2.a_3, c_2.H, c_2.V,
                c_2.f, android.support.v4.i.d.a(appContext.getString(R.string.format_unifile), new Date()),
                c_2.f,
                android.support.v4.a.a.a_2.b(context, android.support.v4.a.a.a_2.b(context, "rUQu4uth", "SharedPreference"),
                android.support.v4.h.a_2.bs, ""), c_2.g, c_2.s,
                c_2.ao, c_2.w);
        time = (RecyclingImageView) findViewById(R.id.imgTime);
        time.setImageDrawable(android.support.v4.graphics.a.a_2.a(appContext, R.drawable.record_circle_3,
                android.support.v4.a.a.a_2.b(appContext, "dat5xemE", 1080)));
        voice = (RecyclingImageView) findViewById(R.id.imgVoice);
        statusText = (TextView) findViewById(R.id.txtStatus);
        findViewById(R.id.btnCancel).setOnTouchListener(new bf(appContext, new CancelClickListener(this)));
        findViewById(R.id.btnConfirm).setOnTouchListener(new bf(appContext, new ConfirmClickListener(this, fileSavedListener)));
        // Recording begins immediately, so closing the dialog must go through cancel() to stop it.
        startRecording();
    }

    /**
     * The recorder is stopped before the tick task is cancelled and the dialog is dismissed.
     */
    @Override
    public void cancel() {
        stopRecording();
        if (recordingTask != null) {
            recordingTask.cancel();
        }
        super.cancel();
    }

    /**
     * Work is posted to the UI thread of context, which must be an Act_Main.
     */
    final void startRecording() {
        ((Act_Main) context).runOnUiThread(new RecordingStarter(this));
    }

    final void stopRecording() {
        ((Act_Main) context).runOnUiThread(new RecordingStopper(this));
    }
}
