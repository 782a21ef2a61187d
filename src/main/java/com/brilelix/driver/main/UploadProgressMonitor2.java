package com.brilelix.driver.main;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.i.d;

import com.brilelix.driver.R;
import com.jcraft.jsch.SftpProgressMonitor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * JSch SFTP progress monitor. It shows upload progress in a notification, refreshes the screen
 * chosen by uploadType when done, and deletes the local file.
 */
class UploadProgressMonitor2 implements SftpProgressMonitor {

    final Act_Main activity;
    private final File file;
    private final int uploadType;
    private transient Date startTime;
    private transient long bytesSent;
    private transient android.support.v4.app.bf notificationBuilder;
    private transient NotificationManager notificationManager;
    private transient SimpleDateFormat dateFormat;

    UploadProgressMonitor2(Act_Main activity, File file, int uploadType) {
        this.activity = activity;
        this.file = file;
        this.uploadType = uploadType;
    }

    @Override
    public boolean count(long c) {
        try {
            bytesSent += c;
            // The bar's maximum comes from the file length and the position from the running total
            // cast to int.
            notificationBuilder.a(Integer.parseInt(android.support.v4.d.c_2.a(file.length())),
                    (int) bytesSent, false);
            // The id is built from startTime, which is fixed in init. So every update, and the
            // final one, replaces the same notification.
            notificationManager.notify(Integer.parseInt(dateFormat.format(startTime)), notificationBuilder.a());
        } catch (Exception ex) {
            // Notification failures are only logged. The method still returns true, so the upload
            // goes on.
            android.support.v4.d.c_2.a(ex);
        }
        return true;
    }

    @Override
    public void end() {
        try {
            // init must have run first, because the builder, manager, formatter and startTime are
            // only set there.
            notificationBuilder.b(activity.context.getString(R.string.noti_upload_success)).a(0, 0, false);
            notificationManager.notify(Integer.parseInt(dateFormat.format(startTime)), notificationBuilder.a());
        } catch (Exception ex) {
            android.support.v4.d.c_2.a(ex);
        }
        // uploadType picks which screen reloads. Values other than 11, 220, 33, 77, 99 and 440
        // refresh nothing.
        if (uploadType == 11) {
            activity.bankInFragment.submitBankin();
        } else if (uploadType == 220) {
            activity.problemFragment.submit();
        } else if (uploadType == 33) {
            // Type 33 also replaces the problem items with a fresh list before submitting.
            activity.problemFragment.photoAdapter.b = new org.json.simple.JSONArray();
            activity.problemFragment.submit();
        } else if (uploadType == 77) {
            activity.rosterFragment.submitRoster();
        } else if (uploadType == 99) {
            activity.requestLogin();
        } else if (uploadType == 440) {
            activity.codCheckFragment.submitOrder();
        }
        ((Act_Main) activity.b).resetIdleTimer();
        // The local file is removed after the screen refresh, once end has run.
        file.delete();
    }

    @Override
    public void init(int op, String src, String dest, long max) {
        try {
            notificationManager = (NotificationManager) activity
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new android.support.v4.app.bf(activity.b);
            notificationBuilder
                    .a(activity.context.getString(R.string.noti_uploading))
                    .a(R.drawable.ic_launcher);
        } catch (Exception e) {
            android.support.v4.d.c_2.a(e);
        }
        // Captured once per transfer, so all notifications for this upload share one id.
        startTime = d.a().getTime();
        // Locale.US keeps the formatted digits ASCII, so Integer.parseInt accepts the id string.
        dateFormat = new SimpleDateFormat(android.support.v4.d.c_2.a(
                android.support.v4.d.c_2.q, android.support.v4.d.c_2.q,
                android.support.v4.d.c_2.q, android.support.v4.d.c_2.n,
                android.support.v4.d.c_2.n, android.support.v4.d.c_2.n),
                Locale.US);
    }
}
