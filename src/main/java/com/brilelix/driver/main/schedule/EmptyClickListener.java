/*
 * Tap handler whose onTap does nothing; it only keeps the ScheduleAdapter it was built with.
 */
package com.brilelix.driver.main.schedule;

import android.support.v4.view.TapListener;
import android.view.View;

class EmptyClickListener
        implements TapListener {

    final ScheduleAdapter owner;

    EmptyClickListener(ScheduleAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onTap(View view) {
    }
}
