package android.support.v4.view;

import android.view.View;

/** Called when a view wrapped by {@link bf} is tapped. */
public interface bh {
    void a(View v);
}
