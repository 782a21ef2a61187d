package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Posts the app's notifications.
 */
public class Notifications {

    static final String CHANNEL = "driver";

    /** Creates the notification channel where the platform has them; returns its id. */
    public static String channel(final Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
        return CHANNEL;
    }

    /** A channel that plays the sound: from Android 8 the channel's sound is the one played. */
    static String channel(final Context context, final Uri sound) {
        final String id = CHANNEL + sound.getLastPathSegment();
        if (Build.VERSION.SDK_INT >= 26) {
            final NotificationChannel channel = new NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        return id;
    }

    /** Clears the notifications left from an earlier run and sets up the channel. */
    public static void clear(final Context context) {
        channel(context);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * Posts a notification under the given id and returns it; a tap opens the app.
     */
    public static Notification post(final Context context, final String title, final String text, final int icon,
            final Uri sound, final boolean ongoing, final boolean autoCancel, final int id) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                sound == null ? channel(context) : channel(context, sound))
                .setContentTitle(title).setContentText(text).setSmallIcon(icon)
                .setOngoing(ongoing).setAutoCancel(autoCancel);
        if (sound != null) builder.setSound(sound);
        final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)));
        }
        final Notification notification = builder.build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
        return notification;
    }
}
