/*
 * Tap handler whose onTap ignores the tapped view and returns without acting; it holds a reference
 * to its adapter.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.view.TapListener;
import android.view.View;

class NoOpClickListener implements TapListener {
    final ProblemHistoryAdapter owner;

    NoOpClickListener(final ProblemHistoryAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onTap(final View view) {
    }
}
