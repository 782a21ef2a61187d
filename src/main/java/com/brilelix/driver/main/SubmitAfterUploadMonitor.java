/*
 * Tracks one SFTP upload for JSch. init sets up a progress notification and count advances it as
 * bytes go out. end marks it done, runs the follow-up step chosen by uploadType, resets the idle
 * timer and deletes the local file. Every update uses the same notification id, built from the
 * start time, so each one replaces the last. Notification errors are logged and never stop the
 * transfer.
 */
package com.brilelix.driver.main;

import android.support.v4.app.Notifications;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.d.StringUtils;
import android.support.v4.i.Dates;
import com.brilelix.driver.R;
import com.jcraft.jsch.SftpProgressMonitor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class SubmitAfterUploadMonitor implements SftpProgressMonitor {

    final Act_Main activity;
    private final File file;
    /**
     * Picks the step that end() runs: 11, 220, 33, 77, 99 and 440 each map to one call, and any
     * other value runs none.
     */
    private final int uploadType;
    private transient Date startTime;
    private transient long bytesSent;
    private transient android.support.v4.app.NotificationCompat.Builder notificationBuilder;
    private transient NotificationManager notificationManager;
    private transient SimpleDateFormat dateFormat;

    SubmitAfterUploadMonitor(Act_Main activity, File file, int uploadType) {
        this.activity = activity;
        this.file = file;
        this.uploadType = uploadType;
    }

    @Override
    public boolean count(long c) {
        try {
            // JSch passes the bytes of each chunk, so the running total is kept here; chunks of
            // 4096 and 1000 give 5096.
            bytesSent += c;
            // The maximum goes through text and parseInt, so a file over 2147483647 bytes throws;
            // the catch logs it and that update is skipped.
            notificationBuilder.setProgress(Integer.parseInt(StringUtils.toText(file.length())),
                    (int) bytesSent, false);
            notificationManager.notify(Integer.parseInt(dateFormat.format(startTime)), notificationBuilder.build());
        } catch (Exception ex) {
            StringUtils.log(ex);
        }
        // Returning true tells JSch to keep transferring, even when the notification update
        // failed.
        return true;
    }

    @Override
    public void end() {
        try {
            // A maximum and progress of 0 in determinate mode removes the bar.
            notificationBuilder.setContentText(activity.getString(R.string.noti_upload_success)).setProgress(0, 0, false);
            notificationManager.notify(Integer.parseInt(dateFormat.format(startTime)), notificationBuilder.build());
        } catch (Exception ex) {
            StringUtils.log(ex);
        }
        if (uploadType == 11) {
            activity.bankInFragment.submitBankin();
        } else if (uploadType == 220) {
            activity.problemFragment.submit();
        } else if (uploadType == 33) {
            // Type 33 also replaces the problem items with a fresh list before submitting.
            activity.problemFragment.photoAdapter.images = new org.json.simple.JSONArray();
            activity.problemFragment.submit();
        } else if (uploadType == 77) {
            activity.rosterFragment.submitRoster();
        } else if (uploadType == 99) {
            activity.requestLogin();
        } else if (uploadType == 440) {
            activity.codCheckFragment.submitOrder();
        }
        activity.resetIdleTimer();
        file.delete();
    }

    @Override
    public void init(int op, String src, String dest, long max) {
        try {
            notificationManager = (NotificationManager) activity
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(activity,
                    Notifications.channel(activity));
            notificationBuilder
                    .setContentTitle(activity.getString(R.string.noti_uploading))
                    .setSmallIcon(R.drawable.ic_launcher);
        } catch (Exception e) {
            StringUtils.log(e);
        }
        // The start time and format are set outside the try, so count and end can build the id
        // even when the notification setup failed.
        startTime = Dates.now().getTime();
        dateFormat = new SimpleDateFormat(StringUtils.join(
                StringUtils.q, StringUtils.q,
                StringUtils.q, StringUtils.n,
                StringUtils.n, StringUtils.n),
                Locale.US);
    }
}
