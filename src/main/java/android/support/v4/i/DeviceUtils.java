package android.support.v4.i;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.a.a.Prefs;

import java.math.BigDecimal;

/** Device and system helpers: network state, device model, launcher badge, sums and distances. */
public class DeviceUtils {

    /** Does nothing: the action of the title bars that only take the touch. */
    public static void ignore() {
    }

    /** True when a network connection is available. */
    public static boolean isOnline(final Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        final NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sets the launcher badge to the count: keeps it under "BADGE_COUNT_UPDATE" (the drawer reads
     * it there) and sends the launchers' badge broadcast.
     */
    public static void setBadge(final Context context, final int count) {
        Prefs.put(context, "BADGE_COUNT_UPDATE", count);
        final Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        if (launcher != null && launcher.getComponent() != null) {
            intent.putExtra("badge_count_class_name", launcher.getComponent().getClassName());
        }
        context.sendBroadcast(intent);
    }

    /** The exact decimal sum of two amounts. */
    public static double add(final Double first, final Double second) {
        return new BigDecimal(String.valueOf(first)).add(new BigDecimal(String.valueOf(second))).doubleValue();
    }

    /** Distance in metres between two points given as latitude and longitude. */
    public static double distance(final Double lat1, final Double lng1, final Double lat2, final Double lng2) {
        final float[] result = new float[1];
        Location.distanceBetween(lat1.doubleValue(), lng1.doubleValue(), lat2.doubleValue(), lng2.doubleValue(), result);
        return result[0];
    }

    /** The device model. */
    public static String deviceModel() {
        return Build.MODEL;
    }
}
