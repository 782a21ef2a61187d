package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

/**
 * The notification builder under the short names its callers use.
 */
public class bf extends NotificationCompat.Builder {

    public bf(final Context context) {
        super(context, cf.channel(context));
    }

    /** Sets the title. */
    public bf a(final CharSequence title) {
        setContentTitle(title);
        return this;
    }

    /** Sets the text. */
    public bf b(final CharSequence text) {
        setContentText(text);
        return this;
    }

    /** Sets the small icon. */
    public bf a(final int icon) {
        setSmallIcon(icon);
        return this;
    }

    /** Sets the progress bar; a maximum of 0 removes it. */
    public bf a(final int max, final int progress, final boolean indeterminate) {
        setProgress(max, progress, indeterminate);
        return this;
    }

    /** Builds the notification. */
    public Notification a() {
        return build();
    }
}
