package android.support.v4.graphics.a;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Display helpers: dp to pixels, and drawables scaled to a size.
 */
public class DisplayUtils {

    /** Converts dp to pixels on this display. */
    public static int dpToPx(final int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The drawable of a resource scaled so its longer side is the given size in pixels. */
    public static Drawable scaledDrawable(final Context context, final int resId, final int size) {
        final Drawable source = context.getResources().getDrawable(resId);
        final int w = Math.max(1, source.getIntrinsicWidth());
        final int h = Math.max(1, source.getIntrinsicHeight());
        return w >= h ? scaledDrawable(context, resId, size, Math.max(1, size * h / w))
                : scaledDrawable(context, resId, Math.max(1, size * w / h), size);
    }

    /** The drawable of a resource drawn at the given width and height in pixels. */
    public static Drawable scaledDrawable(final Context context, final int resId, final int width, final int height) {
        final Drawable source = context.getResources().getDrawable(resId).mutate();
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        source.setBounds(0, 0, width, height);
        source.draw(new Canvas(bitmap));
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
