package android.support.v4.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files at a bounded size.
 */
public class BitmapLoader {

    /**
     * Decodes the image file so that its longer side is at most maxSide pixels; filter smooths the
     * final scaling. Returns null when the file is no image.
     */
    public static Bitmap decode(final String path, final double maxSide, final boolean filter) {
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        final int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= 0) return null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Subsampling by powers of two keeps the memory low; the exact size is scaled afterwards.
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= maxSide) options.inSampleSize *= 2;
        final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        final double scale = maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1) return bitmap;
        final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) Math.max(1, Math.round(bitmap.getWidth() * scale)),
                (int) Math.max(1, Math.round(bitmap.getHeight() * scale)), filter);
        if (scaled != bitmap) bitmap.recycle();
        return scaled;
    }
}
