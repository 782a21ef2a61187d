/*
 * Sends synthetic down and up events to a 100 by 50 view that carries a TapTouchListener, and
 * records which view reaches the TapListener. A release inside the view is a tap. A release
 * outside, or a press while the view is disabled, leaves the record null.
 */
package android.support.v4.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PressTouchTest {

    private View tapped;

    /**
     * Each call builds a fresh activity and view. layout gives the view real bounds, 0 to 100
     * across and 0 to 50 down, so release points can be judged inside or outside.
     */
    private View button() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final View view = new View(activity);
        view.layout(0, 0, 100, 50);
        view.setOnTouchListener(new TapTouchListener(activity, new TapListener() {
            @Override
            public void onTap(final View v) {
                tapped = v;
            }
        }));
        return view;
    }

    private static void touch(final View view, final int action, final float x, final float y) {
        final long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0, and the event goes through the
        // view's normal touch dispatch.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A press released inside the view is a tap and reaches the view's TapListener. */
    @Test
    public void tapReachesListener() {
        final View view = button();
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 20, 10);
        assertSame(view, tapped);
    }

    /** A press dragged off the view, or on a disabled view, is no tap. */
    @Test
    public void releaseOutsideOrDisabledIsNoTap() {
        final View view = button();
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // x = 150 lies beyond the 100-pixel width, so this press ends outside and is no tap.
        touch(view, MotionEvent.ACTION_UP, 150, 10);
        // After disabling, the same points that make a tap in the first test must produce nothing.
        view.setEnabled(false);
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 20, 10);
        assertNull(tapped);
    }
}
