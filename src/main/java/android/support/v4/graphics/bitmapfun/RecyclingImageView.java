package android.support.v4.graphics.bitmapfun;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The ImageView the layouts name for icons and thumbnails. */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(final Context context) {
        super(context);
    }

    public RecyclingImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
