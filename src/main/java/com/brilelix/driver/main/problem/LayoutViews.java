/*
 * Plain holder for one list row's buttons, text views and layouts, plus a reference to the owning
 * ProblemHistoryAdapter. It has no behaviour, and the view fields stay null until something
 * assigns them.
 */
package com.brilelix.driver.main.problem;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class LayoutViews {
    final ProblemHistoryAdapter owner;
    /**
     * These fields are transient, so Java serialization skips them.
     */
    transient Button confirmButton;
    transient TextView hintText;
    transient TextView timeText;
    transient TextView subtitleText;
    transient LinearLayout headerLayout;
    transient TextView detailText;
    transient TextView countText;
    transient Button cancelButton;
    transient TextView priceText;
    transient TextView noteText;
    transient TextView addressText;
    transient TextView titleText;
    transient RelativeLayout bodyLayout;
    transient TextView distanceText;
    transient LinearLayout footerLayout;
    transient TextView dateText;
    transient TextView statusText;

    LayoutViews(final ProblemHistoryAdapter adapter) {
        owner = adapter;
    }
}
