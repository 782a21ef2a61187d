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

/**
 * Mirrors one SFTP upload in a notification. When the signature upload ends, it also sends the
 * signature request.
 */
class UploadProgressMonitor implements SftpProgressMonitor {

  // Our constructor
  UploadProgressMonitor(final Act_Signature signature, final int requestCode, final String filePath) {
    super();

    this.signature = signature;
    this.requestCode = requestCode;
    this.filePath = filePath;
  }

  /**
   * The counters and notification parts are set in init(), which JSch calls before count() and
   * end().
   */
  private transient long bytesSent;
  private transient long fileSize;
  private final String filePath;
  private final int requestCode;
  final Act_Signature signature;
  private transient NotificationManager notificationManager;

  private transient android.support.v4.app.NotificationCompat.Builder notificationBuilder;
  private transient Date startTime;
  private transient SimpleDateFormat dateFormat;

  // Change the status of the uploading notification
  @Override
  public boolean count(final long bytes) {
    this.bytesSent += bytes;

    // The upload progress
    this.notificationBuilder.setProgress((int) this.fileSize, (int) this.bytesSent, false);
    // The notification id is parsed from startTime in the format set in init. Every update of one
    // upload therefore replaces the same notification. parseInt throws if the formatted text is
    // not a decimal int.
    this.notificationManager.notify(
      Integer.parseInt(dateFormat.format(this.startTime)),
      this.notificationBuilder.build()
    );

    // Returning true lets JSch continue; returning false would cancel the transfer.
    return true;
  }

  // Indicate in the notification that the image has been uploaded
  @Override
  public void end() {
    // At the end, a maximum of 0 removes the progress bar and the text switches to success.
    this.notificationBuilder
      .setContentText(this.signature.context.getString(R.string.noti_upload_success))
      .setProgress(0, 0, false);

    this.notificationManager.notify(
      Integer.parseInt(this.dateFormat.format(this.startTime)),
      this.notificationBuilder.build()
    );

    // Only for the signature upload
    if (this.requestCode == 330) {
      // 330 is the request code that UploadFileCallback passes for the signature file.
      this.signature.sendSignatureRequest();
    }
  }

  // Fire up a notification to show upload progress
  @Override
  public void init(final int op, final String src, final String dest, final long max) {
    // The elements of our upload notification
    this.notificationManager = (NotificationManager) this.signature
      .getSystemService(Context.NOTIFICATION_SERVICE);

    this.notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(this.signature,
                    Notifications.channel(this.signature));
    this.notificationBuilder
      .setContentTitle(this.signature.context.getString(R.string.noti_uploading))
      .setSmallIcon(R.drawable.ic_launcher);

    // Figure out the times involved in uploading the image
    this.startTime = Dates.now().getTime();
    this.dateFormat = new SimpleDateFormat(
      StringUtils.join(StringUtils.q, StringUtils.q, StringUtils.q, StringUtils.n, StringUtils.n, StringUtils.n), Locale.US
    );

    // Fetch the size of the file we wil be uploading
    this.fileSize = new File(this.filePath).length();
  }
}
