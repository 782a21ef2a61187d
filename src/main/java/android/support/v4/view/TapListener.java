package android.support.v4.view;

import android.view.View;

/** Called when a view wrapped by {@link TapTouchListener} is tapped. */
public interface TapListener {
    void onTap(View v);
}
