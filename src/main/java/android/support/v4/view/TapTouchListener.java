package android.support.v4.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that dims the view while pressed and hands a tap (released inside an enabled view)
 * to its {@link TapListener}. A list's row leaves the whole gesture to its list, whose item click does the row's job.
 */
public class TapTouchListener implements View.OnTouchListener {

    private final TapListener listener;

    public TapTouchListener(final Context context, final TapListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (v.getParent() instanceof android.widget.AdapterView) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                v.setPressed(true);
                return true;
            case MotionEvent.ACTION_UP:
                v.setAlpha(1f);
                v.setPressed(false);
                if (event.getX() >= 0 && event.getY() >= 0 && event.getX() <= v.getWidth() && event.getY() <= v.getHeight()
                        && v.isEnabled() && listener != null) {
                    listener.onTap(v);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                v.setPressed(false);
                return true;
            default:
                return true;
        }
    }
}
